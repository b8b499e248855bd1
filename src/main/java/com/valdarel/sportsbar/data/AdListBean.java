/*
 * Read-only from outside: ad_link has a getter and no setter.
 */
package com.valdarel.sportsbar.data;

/**
 * One banner of the home page pager; ad_link is where it leads, empty for none.
 */
public class AdListBean {
	private String ad_link;

	public String getAd_link() {
		return ad_link;
	}
}
