package com.valdarel.sportsbar;

import android.support.v4.app.FragmentActivity;

/**
 * Base of every screen. Screens use it only as a FragmentActivity (getSupportFragmentManager for
 * the tabs and dialogs), so it adds nothing of its own.
 */
public class BaseActivity extends FragmentActivity {
}
