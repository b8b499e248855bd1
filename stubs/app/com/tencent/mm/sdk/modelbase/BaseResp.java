/*
 * Stand-in for the WeChat SDK's BaseResp, which cannot be had here: the answer WeChat hands back,
 * with the fields wxapi.WXPayEntryActivity reads (0 is success).
 */
package com.tencent.mm.sdk.modelbase;

/**
 * The WeChat SDK's BaseResp is abstract and has more fields.
 */
public class BaseResp {
	public int errCode;
	public String errStr;
}
