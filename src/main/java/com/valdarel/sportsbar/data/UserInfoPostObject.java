/*
 * Serializable profile payload with token, nickname, sex, birth, avatar, signature and a GoodAt
 * value as public fields.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;

public class UserInfoPostObject implements Serializable{
	public String Token;
	public String NickName;
	/**
	 * Sex and GoodAt are boxed Integers, so they can be left null when not provided.
	 */
	public Integer Sex;
	public String Birth;
	public String Avatar;
	public String Signature;
	public Integer GoodAt;
	@Override
	public String toString() {
		return "UserInfoPostObject [NickName=" + NickName + ", Sex=" + Sex + ", Birth=" + Birth + ", Avatar=" + Avatar
			 +
	 ", Signature=" + Signature + ", GoodAt=" + GoodAt + ", Token=" + Token + "]";
	}
	
	
}
