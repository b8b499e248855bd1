/*
 * Holds a category's id and name as two strings.
 */
package com.valdarel.sportsbar.data;

/**
 * A category as the splash answer lists it.
 */
public class SplashAdsCategories {
	private String Id;
	private String Name;
}
