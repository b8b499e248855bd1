/*
 * Stand-in for the WeChat SDK's WXAPIFactory, which cannot be had here. The IWXAPI it makes reaches
 * no WeChat: sendReq answers as WeChat does, by starting the app's wxapi.WXPayEntryActivity, and the
 * answer is unpaid (code -2, 未付款) unless a test's own call sets another.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

public class WXAPIFactory {
	public static final int UNPAID_CODE = -2;
	public static final String UNPAID_MESSAGE = "未付款";
	private static final String CODE = "wx_resp_code";
	private static final String MESSAGE = "wx_resp_message";

	/** The last payment request handed to an IWXAPI from here, for tests to read. */
	public static PayReq sent;

	private static int answerCode = UNPAID_CODE;
	private static String answerMessage = UNPAID_MESSAGE;

	/** For tests only: the answer payments get from now on (null restores the unpaid answer). */
	public static void setPayAnswer(Integer code, String message) {
		answerCode = code == null ? UNPAID_CODE : code;
		answerMessage = code == null ? UNPAID_MESSAGE : message;
	}

	/**
	 * The app id is not used. PayOrderActivity calls this from a field initializer, so the context
	 * is only used later, when a request is sent.
	 */
	public static IWXAPI createWXAPI(final Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean registerApp(String id) {
				return true;
			}

			@Override
			public boolean sendReq(PayReq req) {
				// Unlike the SDK, which hands req to the WeChat app, this starts the app's
				// WXPayEntryActivity at once with the set answer as extras, and always returns
				// true.
				sent = req;
				Intent answer = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity");
				context.startActivity(answer.putExtra(CODE, answerCode).putExtra(MESSAGE, answerMessage));
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (!intent.hasExtra(CODE)) {
					return false;
				}
				BaseResp resp = new BaseResp();
				resp.errCode = intent.getIntExtra(CODE, UNPAID_CODE);
				resp.errStr = intent.getStringExtra(MESSAGE);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
