/*
 * Stand-in for the WeChat SDK's WXAPIFactory, which cannot be had here. The IWXAPI it makes
 * reaches no WeChat: it answers as a device without WeChat, so nothing is ever paid through it.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {

	/** The last payment request handed to an IWXAPI from here, for tests to read. */
	public static PayReq sent;

	/**
	 * Neither argument is used (PayOrderActivity calls this from a field initializer, before its
	 * context is ready).
	 */
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return false;
			}

			@Override
			public boolean sendReq(PayReq req) {
				sent = req;
				return false;
			}
		};
	}
}
