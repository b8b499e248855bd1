/*
 * Stand-in for the WeChat SDK's IWXAPI, which cannot be had here. Written from its caller,
 * PayOrderActivity; WXAPIFactory gives an instance that answers as a device without WeChat.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {

	/** Registers the app with WeChat; false when WeChat is not there. */
	boolean registerApp(String appId);

	/** Hands a payment request to WeChat; false when it was not sent. */
	boolean sendReq(PayReq req);
}
