/*
 * Stand-in for umeng social's WXCallbackActivity (base of wxapi.WXEntryActivity), which cannot be
 * had here. No WeChat calls back on this machine, so it is a plain activity that finishes.
 */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishes without handling any WeChat callback, which umeng's activity does first.
		finish();
	}
}
