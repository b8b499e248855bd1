/*
 * Response type wrapping one UserInfoPostObject as UserInfo; it has a getter but no setter.
 */
package com.valdarel.sportsbar.data;

public class UserInfoBean extends BaseResponse {

	
	private static final long serialVersionUID = -6236085186593926441L;
	
	private UserInfoPostObject UserInfo;

	public UserInfoPostObject getUserInfo() {
		return UserInfo;
	}
	
	@Override
	public String toString() {
		return "UserInfoBean [UserInfo=" + UserInfo + "]";
	}
	
}
