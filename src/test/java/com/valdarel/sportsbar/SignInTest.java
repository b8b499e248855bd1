/*
 * Walks the first-run guide, third-party login, phone login, registration and phone binding
 * through the real screens, starting from WelComeActivity or building one screen directly. SPUtils
 * flags chosen before launch decide the route: with the guide marked done, the splash opens
 * ThirdLoginActivity, whose login button leads to LoginActivity. Results are read from toasts, the
 * next started activity, SPUtils, the user saved in DBUtil, and the profile at the service. The
 * shared service field supplies the verification code it issued for a phone, and the QQ identity
 * set for sign-in is reset after each test so QQ login declines by default.
 */
package com.valdarel.sportsbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.valdarel.sportsbar.adapter.GuideCategoriesGridAdapter;
import com.valdarel.sportsbar.api.MyssxfApi;
import com.valdarel.sportsbar.api.StaticData;
import com.valdarel.sportsbar.data.UserBean;
import com.valdarel.sportsbar.data.UserInfoPostObject;
import com.valdarel.sportsbar.util.DBUtil;
import com.valdarel.sportsbar.util.SPUtils;
import com.valdarel.sportsbar.util.UserUtils;

import host.AppHost;
import signinstub.StandInSignIn;
import venue.VenueService;

/** The guide, third-party login, phone login, registration and binding a phone. */
public class SignInTest extends AppTestBase {

	@After
	public void platformsDecline() {
		// A null identity makes QQ sign-in decline, which
		// thirdLoginDeclinedShowsMessageAndPhoneLoginOpens relies on.
		StandInSignIn.setIdentity(StandInSignIn.QQ, null);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Clicks, lets the work finish and gives the latest message shown. */
	private static String toastAfter(Activity a, int id) throws Exception {
		// Cleared first so a message from an earlier click can't be mistaken for this one's; null
		// comes back if the click shows none.
		ShadowToast.reset();
		click(a, id);
		AppHost.settle(Duration.ZERO);
		return ShadowToast.getTextOfLatestToast();
	}

	private static Activity next(Activity a, int id) throws Exception {
		click(a, id);
		// The click starts a screen and settles, so the new activity is returned ready.
		return AppHost.next(Duration.ZERO);
	}

	/** From the app's start, with the guide done, to the phone login screen. */
	private Activity loginScreen() throws Exception {
		// Guide marked done, so the splash goes to third-party login rather than the guide.
		SPUtils.saveGuideOkIntoSp(app, true);
		Robolectric.buildActivity(WelComeActivity.class).setup();
		// btn_login on the third-party screen opens phone login; on LoginActivity the same id
		// submits the login.
		return next(AppHost.next(Duration.ofSeconds(3)), R.id.btn_login);
	}

	private Activity logIn(String phone, String password) throws Exception {
		Activity login = loginScreen();
		type(login, R.id.login_username, phone);
		type(login, R.id.login_password, password);
		return next(login, R.id.btn_login);
	}

	/** A phone user registered at the service, who has no profile yet. */
	private void register(String phone, String password) {
		MyssxfApi api = new MyssxfApi(app);
		// The service only knows a code for this phone after the code request, so service.code
		// must be read after it.
		api.getCheckCode(phone);
		// Status "0" is the service's success code here, the same value login checks for.
		assertEquals("0", api.register(phone, password, service.code(phone)).getStatus());
	}

	private UserInfoPostObject profile(UserBean u) {
		return new MyssxfApi(app).getProfileInfo(u.getUserid(), u.getAccessToken()).getUserInfo();
	}

	/** A finger lifted on the guide's sport cell. */
	private static void tapSport(Activity guide, int cell) {
		GridView sports = (GridView) guide.findViewById(R.id.gvSportsCate);
		long t = SystemClock.uptimeMillis();
		// Only a lift event at (1, 1) is sent; the grid cell reacts to ACTION_UP alone, without a
		// preceding ACTION_DOWN.
		sports.getChildAt(cell).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	// ---- one test a job ----

	@Test
	public void guideSavesSexAndSportThenOpensThirdLogin() throws Exception {
		Robolectric.buildActivity(WelComeActivity.class).setup();
		Activity guide = AppHost.next(Duration.ofSeconds(3));
		// Choosing the girl image is what saves the female gender checked below.
		click(guide, R.id.ivGirl);
		AppHost.settle(Duration.ZERO);
		// the fifth cell is football, category 6
		tapSport(guide, 4);
		AppHost.settle(Duration.ZERO);
		assertTrue(next(guide, R.id.btnIntoApp) instanceof ThirdLoginActivity);
		// The guide finishes as it opens third-party login, so back does not return to it.
		assertTrue(guide.isFinishing());
		assertTrue(SPUtils.getGuideOk(app));
		assertEquals(UserUtils.INT_GENDER_FEMALE, SPUtils.getGuideSex(app));
		assertEquals(6, SPUtils.getGuideFavSport(app));
	}

	@Test
	public void thirdLoginDeclinedShowsMessageAndPhoneLoginOpens() throws Exception {
		SPUtils.saveGuideOkIntoSp(app, true);
		Robolectric.buildActivity(WelComeActivity.class).setup();
		Activity third = AppHost.next(Duration.ofSeconds(3));
		// Both platforms decline by default, each with its own message, and no login is saved.
		assertEquals("微信登录失败", toastAfter(third, R.id.btn_wechat_login));
		assertEquals("QQ登录失败", toastAfter(third, R.id.btn_qq_login));
		assertNull(DBUtil.getLoginInfo(app));
		assertTrue(next(third, R.id.btn_login) instanceof LoginActivity);
	}

	@Test
	public void phoneLoginUploadsGuideChoicesOnFirstLoginAndOpensMain() throws Exception {
		// Guide choices stored before the first login are uploaded to the profile once the login
		// succeeds.
		SPUtils.saveGuideDataIntoSp(app, UserUtils.INT_GENDER_FEMALE, 6);
		assertTrue(logIn("13800000000", "123456") instanceof MainActivity);
		UserBean saved = DBUtil.getLoginInfo(app);
		assertEquals("1001", saved.getUserid());
		// The first-time flag is set after the upload, which is what keeps later logins from
		// uploading again.
		assertTrue(SPUtils.getFirstTimeOk(app));
		UserInfoPostObject p = profile(saved);
		assertEquals(Integer.valueOf(UserUtils.INT_GENDER_FEMALE), p.Sex);
		assertEquals(Integer.valueOf(6), p.GoodAt);
	}

	@Test
	public void registerWithTheSentCodeLogsInAndOpensMain() throws Exception {
		Activity reg = next(loginScreen(), R.id.btn_register);
		type(reg, R.id.et_phone, "13900000001");
		click(reg, R.id.btn_getver);
		AppHost.settle(Duration.ofSeconds(1));
		TextView getCode = (TextView) reg.findViewById(R.id.btn_getver);
		// One second after the request the button is disabled and shows its countdown; after 59
		// more (60 in all) it is back to its first label and enabled.
		assertEquals("58秒后重发", getCode.getText().toString());
		assertFalse(getCode.isEnabled());
		AppHost.settle(Duration.ofSeconds(59));
		assertEquals("获取验证码", getCode.getText().toString());
		assertTrue(getCode.isEnabled());
		type(reg, R.id.et_password, "pw1234");
		type(reg, R.id.et_password2, "pw1234");
		type(reg, R.id.et_v_code, service.code("13900000001"));
		assertTrue(next(reg, R.id.btn_register) instanceof MainActivity);
		// Registration finishes its own screen and opens main, saving a user with status "0".
		assertTrue(reg.isFinishing());
		UserBean saved = DBUtil.getLoginInfo(app);
		assertEquals("0", saved.getStatus());
		// The new password works for a plain API login, so the account exists at the service.
		assertEquals("0", new MyssxfApi(app).login("13900000001", "pw1234").getStatus());
	}

	@Test
	public void bindingAPhoneRekeysTheThirdPartyLoginAndCloses() throws Exception {
		StandInSignIn.setIdentity(StandInSignIn.QQ, new StandInSignIn.Identity("qq-7", "qq-token", "小青", ""));
		SPUtils.saveGuideOkIntoSp(app, true);
		Robolectric.buildActivity(WelComeActivity.class).setup();
		// QQ sign-in with an identity set logs straight into main and saves a QQ user with no
		// phone bound.
		assertTrue(next(AppHost.next(Duration.ofSeconds(3)), R.id.btn_qq_login) instanceof MainActivity);
		UserBean third = DBUtil.getLoginInfo(app);
		assertEquals(StandInSignIn.QQ, third.getLoginType());
		assertFalse(third.getPhoneIn());

		// as BusinessDetailActivity's submit and MineFragment's orders item open it
		Activity bind = Robolectric.buildActivity(BindTelActivity.class).setup().get();
		type(bind, R.id.et_phone, "13800000000");
		click(bind, R.id.btn_getver);
		AppHost.settle(Duration.ZERO);
		// The code the service issued for this phone in the request above.
		type(bind, R.id.et_v_code, service.code("13800000000"));
		click(bind, R.id.btn_check);
		AppHost.settle(Duration.ZERO);
		assertTrue(bind.isFinishing());
		UserBean saved = DBUtil.getLoginInfo(app);
		// That phone belongs to user 1001, so binding replaces the saved QQ user with 1001, marked
		// as having a phone, both in the database and in StaticData.
		assertEquals("1001", saved.getUserid());
		assertTrue(saved.getPhoneIn());
		assertEquals("1001", StaticData.userBean.getUserid());
	}

	// ---- the rules they rest on ----

	@Test
	public void theGuideGridsCallbackSeesTheSportJustTapped() throws Exception {
		Robolectric.buildActivity(WelComeActivity.class).setup();
		Activity guide = AppHost.next(Duration.ofSeconds(3));
		final GuideCategoriesGridAdapter grid = (GuideCategoriesGridAdapter) ((GridView) guide.findViewById(R.id.gvSportsCate)).getAdapter();
		// A one-element array lets the anonymous callback store the id it sees.
		final int[] seen = new int[1];
		grid.setOnGridItemClick(new GuideCategoriesGridAdapter.OnGridItemClick() {
			@Override
			public void onItemClick() {
				// Reads the selected id inside the callback, so the grid must record the tap
				// before calling it.
				seen[0] = grid.getSelectedId();
			}
		});
		// football, category 6
		tapSport(guide, 4);
		assertEquals(6, seen[0]);
	}

	@Test
	public void aRequestThatFindsNoServiceFailsAfterAnEarlierSuccess() throws Exception {
		// as RegisterActivity registers and then logs in with one api
		MyssxfApi api = new MyssxfApi(app);
		api.getCheckCode("13900000005");
		assertEquals("0", api.register("13900000005", "pw1234", service.code("13900000005")).getStatus());
		// The same MyssxfApi instance that just succeeded must report "error" once nothing
		// listens.
		service.stop();
		try {
			assertEquals("error", api.login("13900000005", "pw1234").getStatus());
		} finally {
			// Restarted in finally so later tests and teardown find the service on port 8080 even
			// if the assertion fails.
			service = VenueService.start(8080);
		}
	}

	@Test
	public void loginChecksPhoneThenPasswordThenShowsTheServiceMessage() throws Exception {
		Activity login = loginScreen();
		// Checks run in order: empty phone first, then a blank password, since only spaces count
		// as no password while the padded phone passes.
		assertEquals("请输入电话号码", toastAfter(login, R.id.btn_login));
		type(login, R.id.login_username, " 13800000000 ");
		type(login, R.id.login_password, "  ");
		assertEquals("请输入密码", toastAfter(login, R.id.btn_login));
		type(login, R.id.login_password, "654321");
		// A wrong password reaches the service and its message is shown; nothing is saved and no
		// screen starts.
		assertEquals("密码错误", toastAfter(login, R.id.btn_login));
		assertNull(DBUtil.getLoginInfo(app));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void loginLinksOpenRegisterAndBackOpensThirdLogin() throws Exception {
		Activity login = loginScreen();
		click(login, R.id.btn_register);
		// Both the register and reset-password links open RegisterActivity.
		assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		click(login, R.id.btn_reset_psw);
		assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		// Back from phone login opens third-party login and finishes this screen.
		login.onBackPressed();
		assertEquals(ThirdLoginActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
		assertTrue(login.isFinishing());
	}

	@Test
	public void laterLoginsDoNotUploadTheGuideAgain() throws Exception {
		// a password beyond ASCII, with JSON's quote, reaches the stand-in exactly through RSA
		register("13900000002", "网球\"1");
		// A password differing only before the quote is refused, so the exact characters survive
		// the trip to the service.
		assertEquals("密码错误", new MyssxfApi(app).login("13900000002", "足球\"1").getMsg());
		// With the first-time flag already set, the guide data saved next must not be uploaded, so
		// the profile stays without sex and sport.
		SPUtils.saveFirstTimeStartAppIntoSp(app, true);
		SPUtils.saveGuideDataIntoSp(app, UserUtils.INT_GENDER_MALE, 3);
		assertTrue(logIn("13900000002", "网球\"1") instanceof MainActivity);
		UserInfoPostObject p = profile(DBUtil.getLoginInfo(app));
		assertNull(p.Sex);
		assertNull(p.GoodAt);
	}

	@Test
	public void registerChecksFieldsInOrderThenShowsTheServiceMessage() throws Exception {
		Activity reg = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		// Field checks run in this order, each message shown until its field is fixed.
		assertEquals("请输入电话号码", toastAfter(reg, R.id.btn_register));
		type(reg, R.id.et_phone, "13900000003");
		// An empty password gets the same message as a 13-character one; 12 characters pass.
		assertEquals("请输入不大于12位的密码", toastAfter(reg, R.id.btn_register));
		type(reg, R.id.et_password, "1234567890123");
		assertEquals("请输入不大于12位的密码", toastAfter(reg, R.id.btn_register));
		type(reg, R.id.et_password, "123456789012");
		assertEquals("请再次输入密码", toastAfter(reg, R.id.btn_register));
		type(reg, R.id.et_password2, "123456789013");
		assertEquals("两次密码不一致", toastAfter(reg, R.id.btn_register));
		type(reg, R.id.et_password2, "123456789012");
		assertEquals("请输入验证码", toastAfter(reg, R.id.btn_register));
		type(reg, R.id.et_v_code, "000000");
		// A wrong code passes the local checks and gets the service's rejection; nothing is saved.
		assertEquals("验证码错误", toastAfter(reg, R.id.btn_register));
		assertNull(DBUtil.getLoginInfo(app));
	}

	@Test
	public void bindChecksFieldsThenShowsTheServiceMessage() throws Exception {
		UserBean user = new MyssxfApi(app).login("13800000000", "123456");
		DBUtil.saveLoginInfo(user, app);
		StaticData.userBean = user;
		Activity bind = Robolectric.buildActivity(BindTelActivity.class).setup().get();
		// Without a phone the code button shows the message and stays enabled, so no countdown
		// starts.
		assertEquals("请输入电话号码", toastAfter(bind, R.id.btn_getver));
		assertTrue(bind.findViewById(R.id.btn_getver).isEnabled());
		assertEquals("请输入电话号码", toastAfter(bind, R.id.btn_check));
		type(bind, R.id.et_phone, "13900000004");
		assertEquals("请输入验证码", toastAfter(bind, R.id.btn_check));
		type(bind, R.id.et_v_code, "000000");
		assertEquals("验证码错误", toastAfter(bind, R.id.btn_check));
		// Failed checks leave the bind screen open.
		assertFalse(bind.isFinishing());
	}
}
