/*
 * Holds static string constants: application ids and keys for two third-party login providers,
 * plus a partner id and a descriptor string.
 */
package com.valdarel.sportsbar.util;

public class Constants {

    public static final String APPID_QQ = "YOUR_QQ_APP_ID";

    public static final String APPKEY_QQ = "YOUR_QQ_APP_KEY";

    public static final String APPID_WEIXIN = "YOUR_WEIXIN_APP_ID";

    public static final String APPSECRET_WEIXIN = "YOUR_WEIXIN_APP_SECRET";

    public static final String PARTNER_ID = "";
    public static final String DESCRIPTOR = "com.umeng.login";
}
