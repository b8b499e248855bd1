/*
 * Public fields with no accessors; callers set them directly before the request.
 */
package com.valdarel.sportsbar.data;

/**
 * 绑定手机号网络请求参数
 */
public class BindTelPostObject {
	public int UserId;
	public int LoginType;
	public String Tel;
	public String Token;
	public String VCode;
}
