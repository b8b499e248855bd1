/*
 * Response type that adds a user id string to BaseResponse, read and written by
 * getUserId/setUserId over the field userid.
 */
package com.valdarel.sportsbar.data;

public class RegisterResultBean extends BaseResponse {

	private static final long serialVersionUID = 1L;
	
	private String userid;

	public String getUserId() {
		return userid;
	}

	public void setUserId(String userid) {
		this.userid = userid;
	}

}
