package com.valdarel.sportsbar;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
