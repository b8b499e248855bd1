/*
 * Two read-only strings that arrive together, along with the Status and Desc of BaseResponse.
 */
package com.valdarel.sportsbar.data;

/**
 * Alipay parameters of an order: the order string and the service's signature of it.
 */
public class OrderResponseInfoBean extends BaseResponse {
	private static final long serialVersionUID = 1L;
	private String OrderData;
	private String Sign;

	public String getOrderData() {
		return OrderData;
	}

	public String getSign() {
		return Sign;
	}
}
