/*
 * Stand-in for the WeChat SDK's IWXAPI, which cannot be had here. Written from its callers,
 * PayOrderActivity and wxapi.WXPayEntryActivity; WXAPIFactory gives an instance that answers unpaid.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * The SDK's IWXAPI has more methods; its sendReq takes any BaseReq.
 */
public interface IWXAPI {

	/** Registers the app with WeChat; false when WeChat is not there. */
	boolean registerApp(String appId);

	/** Hands a payment request to WeChat; false when it was not sent. */
	boolean sendReq(PayReq req);

	/** Hands WeChat's answer carried by intent to handler; false when intent carries none. */
	boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
