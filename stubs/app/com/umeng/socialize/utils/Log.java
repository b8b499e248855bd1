/*
 * Stand-in for umeng social's Log utility, which cannot be had here; hands on to android.util.Log.
 */
package com.umeng.socialize.utils;

public class Log {

	public static void d(String tag, String msg) {
		android.util.Log.d(tag, msg);
	}
}
