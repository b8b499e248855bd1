/*
 * Request body with a password string and a long timestamp, both public fields.
 */
package com.valdarel.sportsbar.data;

public class LoginPostObject {
	public String PassWd;

	public long Timestamp;

}
