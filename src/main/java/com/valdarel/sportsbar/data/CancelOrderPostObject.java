/*
 * A user id and a token as two public fields, with no behaviour.
 */
package com.valdarel.sportsbar.data;

/**
 * 取消订单网络请求参数
 */
public class CancelOrderPostObject {
	public int UserId;
	public String Token;
}
