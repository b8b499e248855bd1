/*
 * Response type for an outside-account login carrying nickname, user id, access token and
 * first-login flag; it has UserBean's fields and accessors without LoginType and PhoneIn.
 */
package com.valdarel.sportsbar.data;

public class UserThirdBean extends BaseResponse {
	private static final long serialVersionUID = -6236085186593926441L;

	private String NickName;
	private String UserId;
	private String AccessToken;
	private Boolean FirstLogin;//不为空并且有值：第一次登录平台，为空或者没有值：已经登录过平台

	/**
	 * Returns false when FirstLogin is null or false, and true only when it holds true.
	 */
	public boolean isFirstLogin() {
		return FirstLogin != null && FirstLogin;
	}

	public void setFirstLogin(boolean isFirstLogin) {
		this.FirstLogin = isFirstLogin;
	}

	public String getAccessToken() {
		return AccessToken;
	}

	public void setAccessToken(String accessToken) {
		this.AccessToken = accessToken;
	}

	public String getNickname() {
		return NickName;
	}

	public void setNickname(String nickname) {
		this.NickName = nickname;
	}

	public String getUserid() {
		return UserId;
	}

	public void setUserid(String userid) {
		this.UserId = userid;
	}

	/**
	 * Prints with the UserBean label, so its text looks the same as UserBean's.
	 */
	@Override
	public String toString() {
		return "UserBean [Nickname=" + NickName + ", Userid=" + UserId + ", AccessToken=" + AccessToken
				+ ", FirstLogin=" + FirstLogin + "]";
	}

}
