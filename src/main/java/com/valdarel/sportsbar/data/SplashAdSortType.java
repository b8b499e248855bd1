/*
 * Holds a sort type's id and name as two strings.
 */
package com.valdarel.sportsbar.data;

/**
 * A sort type as the splash answer lists it.
 */
public class SplashAdSortType {
	private String TypeID;
	private String Type;
}
