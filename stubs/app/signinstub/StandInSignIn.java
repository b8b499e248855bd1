/*
 * Stand-in for the WeChat and QQ sign-in SDKs that ThirdLoginActivity asks for the user's identity
 * on that platform; neither can be had here. It declines (answers null) unless a test's own call
 * to setIdentity has given it an identity for that platform.
 */
package signinstub;

public class StandInSignIn {
	/** The platforms, numbered as the login type that MyssxfApi.loginThird sends. */
	public static final int WECHAT = 1;
	public static final int QQ = 2;

	/** What a platform tells about its signed-in user. */
	public static class Identity {
		public final String id;
		public final String token;
		public final String nickname;
		public final String avatar;

		public Identity(String id, String token, String nickname, String avatar) {
			this.id = id;
			this.token = token;
			this.nickname = nickname;
			this.avatar = avatar;
		}
	}

	private static final Identity[] identities = new Identity[3];

	/** For tests only: the identity the platform answers with from now on (null: it declines). */
	public static void setIdentity(int platform, Identity identity) {
		identities[platform] = identity;
	}

	/** The platform's identity of the user, or null when it declines. */
	public static Identity signIn(int platform) {
		// Answers at once; the WeChat and QQ SDKs answer later, through callbacks, after the user
		// consents in their app.
		return identities[platform];
	}
}
