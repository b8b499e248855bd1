/*
 * Public Key and Value fields, read directly with no accessors.
 */
package com.valdarel.sportsbar.data;

/**
 * One key/value line describing a venue that has no bookable fields.
 */
public class BusinessDes {
	public String Key;
	public String Value;
}
