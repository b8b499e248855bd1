/*
 * Response type describing a user, with nickname, user id, access token, first-login flag, login
 * type and a PhoneIn flag.
 */
package com.valdarel.sportsbar.data;

public class UserBean extends BaseResponse {

	private static final long serialVersionUID = -6236085186593926441L;
	private String NickName;
	private String UserId;
	private String AccessToken;
	/**
	 * Boxed Boolean, so an absent value stays distinguishable from false while stored.
	 */
	private Boolean FirstLogin;//不为空并且有值：第一次登录平台，为空或者没有值：已经登录过平台
	private int LoginType;
	private boolean PhoneIn;

	public boolean getPhoneIn() {
		return PhoneIn;
	}

	public void setPhoneIn(boolean phoneIn) {
		PhoneIn = phoneIn;
	}

	public int getLoginType() {
		return LoginType;
	}

	public void setLoginType(int loginType) {
		LoginType = loginType;
	}

	/**
	 * Null and false both give false; only a stored true gives true, e.g. a missing FirstLogin
	 * yields false.
	 */
	public boolean isFirstLogin() {
		return FirstLogin != null && FirstLogin;
	}

	/**
	 * Autoboxes the primitive argument, so once this has been called the field is no longer null.
	 */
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
	 * The printed form omits LoginType and PhoneIn.
	 */
	@Override
	public String toString() {
		return "UserBean [Nickname=" + NickName + ", Userid=" + UserId + ", AccessToken=" + AccessToken
				+ ", FirstLogin=" + FirstLogin + "]";
	}

}
