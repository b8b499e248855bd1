/*
 * Four read-only strings with no setters, timestamp included; unlike the capitalised fields of the
 * other answer types, these names are lower case.
 */
package com.valdarel.sportsbar.data;

/**
 * WeChat pay parameters of an order, named as WeChat names them.
 */
public class WXPayParams {
	private String partnerid;
	private String prepayid;
	private String noncestr;
	private String timestamp;

	public String getPartnerid() {
		return partnerid;
	}

	public String getPrepayid() {
		return prepayid;
	}

	public String getNoncestr() {
		return noncestr;
	}

	public String getTimestamp() {
		return timestamp;
	}
}
