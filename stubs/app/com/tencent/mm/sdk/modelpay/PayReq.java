/*
 * Stand-in for the WeChat SDK's PayReq, which cannot be had here: the payment request fields that
 * PayOrderActivity fills from the service's WXPayParams.
 */
package com.tencent.mm.sdk.modelpay;

/**
 * The SDK's PayReq extends BaseReq and has more fields.
 */
public class PayReq {
	public String appId;
	public String partnerId;
	public String prepayId;
	public String packageValue;
	public String nonceStr;
	public String timeStamp;
	public String sign;
}
