package com.valdarel.sportsbar.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * Empty subclass; all its behaviour comes from Umeng's WXCallbackActivity.
 */
public class WXEntryActivity extends WXCallbackActivity {

}
