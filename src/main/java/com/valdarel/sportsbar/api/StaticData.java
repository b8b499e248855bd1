/*
 * A single static field shared by every screen; ThirdLoginActivity fills it on login.
 */
package com.valdarel.sportsbar.api;

import com.valdarel.sportsbar.data.UserBean;

/**
 * The logged-in user for this run of the app; null when nobody is logged in.
 */
public class StaticData {

	public static UserBean userBean;
}
