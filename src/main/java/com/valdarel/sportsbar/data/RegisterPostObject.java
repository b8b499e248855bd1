/*
 * Registration request body holding a password string and a code string as public fields.
 */
package com.valdarel.sportsbar.data;

public class RegisterPostObject{
	public String PassWd;
	public String VCode;
	@Override
	public String toString() {
		return "RegisterPostObject [PassWd=" + PassWd + ", VCode=" + VCode + "]";
	}
	
}
