/*
 * Stand-in for the WeChat SDK's IWXAPIEventHandler, which cannot be had here: what IWXAPI.handleIntent
 * hands WeChat's answer to.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * The SDK's handler also declares onReq, for requests coming from WeChat.
 */
public interface IWXAPIEventHandler {

	void onResp(BaseResp resp);
}
