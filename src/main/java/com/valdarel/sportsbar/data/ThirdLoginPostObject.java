/*
 * Request body for logging in through an outside account, with login type, account id, token,
 * nickname and avatar.
 */
package com.valdarel.sportsbar.data;

public class ThirdLoginPostObject {
	public int LoginType;
	public String Id;
	public String Token;
	public String NickName;
	public String Avatar;
	/**
	 * Avatar is printed after a space and " = " rather than the comma form used for the other
	 * fields.
	 */
	@Override
	public String toString() {
		return "ThirdLoginPostObject [LoginType=" + LoginType + ", Id=" + Id + ", Token=" + Token + ", NickName="
			 +
				 NickName + " Avatar = " + Avatar + "]";
	}
	
	
}
