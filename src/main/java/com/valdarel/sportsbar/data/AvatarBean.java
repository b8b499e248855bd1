/*
 * A plain holder that pairs an avatar address with a user id; both private fields are set and read
 * through their accessors.
 */
package com.valdarel.sportsbar.data;

/**
 * The avatar saved on the device and the user it belongs to.
 */
public class AvatarBean {
	private String avataUrl;
	private String userid;

	public String getAvataUrl() {
		return avataUrl;
	}

	public void setAvataUrl(String avataUrl) {
		this.avataUrl = avataUrl;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
