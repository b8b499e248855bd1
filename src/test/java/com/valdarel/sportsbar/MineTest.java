package com.valdarel.sportsbar;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valdarel.sportsbar.api.MyssxfApi;
import com.valdarel.sportsbar.api.StaticData;
import com.valdarel.sportsbar.data.BusinessBean;
import com.valdarel.sportsbar.data.UserBean;
import com.valdarel.sportsbar.data.UserInfoPostObject;
import com.valdarel.sportsbar.util.DBUtil;

import host.AppHost;

/** The mine tab, favourites, profile editing, settings and logout. */
public class MineTest extends AppTestBase {

	private ActivityController<MainActivity> mainCtl;
	private MainActivity main;

	private UserBean demo() {
		return new MyssxfApi(app).login("13800000000", "123456");
	}

	/** A fresh WeChat user: no phone, login type 1. */
	private UserBean wechat(String id, String nickName) {
		return new MyssxfApi(app).loginThird(id, 1, nickName, "wx-" + id, null);
	}

	/** The app started with user's login saved, on the main screen's mine tab. */
	private void openMineTab(UserBean user) throws Exception {
		DBUtil.saveLoginInfo(user, app);
		Robolectric.buildActivity(WelComeActivity.class).setup();
		AppHost.settle(Duration.ofSeconds(3));
		Intent next = shadowOf(app).getNextStartedActivity();
		assertOpens(MainActivity.class, next);
		mainCtl = Robolectric.buildActivity(MainActivity.class, next).setup();
		main = mainCtl.get();
		((View) main.findViewById(R.id.iv_mine).getParent()).performClick();
		AppHost.settle(Duration.ZERO);
	}

	private String header() {
		return ((TextView) main.findViewById(R.id.tv_name)).getText().toString();
	}

	private Intent click(Activity screen, int id) {
		screen.findViewById(id).performClick();
		return shadowOf(app).getNextStartedActivity();
	}

	private static void assertOpens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
	}

	@Test
	public void mineTabShowsTheProfileAndLeadsToItsScreens() throws Exception {
		openMineTab(demo());
		assertEquals("体育迷", header());
		ImageView avatar = main.findViewById(R.id.img_avantar);
		assertNotEquals("the avatar is still the placeholder", R.drawable.ic_launcher,
				shadowOf(avatar.getDrawable()).getCreatedFromResId());
		assertOpens(CollectionListActivity.class, click(main, R.id.item_collect));
		assertOpens(PayListActivity.class, click(main, R.id.item_order));
		assertOpens(SettingActivity.class, click(main, R.id.item_setting));
		Intent edit = click(main, R.id.rlt_per_info);
		assertOpens(UserEditActivity.class, edit);
		assertEquals("1001", edit.getStringExtra("user_id"));
		assertEquals("2", edit.getStringExtra("code"));
	}

	@Test
	public void favouritesListOpensAVenueAndRemovesOneAfterAsking() throws Exception {
		AppHost.giveLocation(31.8120, 117.2100);
		UserBean user = demo();
		MyssxfApi api = new MyssxfApi(app);
		api.collectionVenue(1001, user.getAccessToken(), "101");
		api.collectionVenue(1001, user.getAccessToken(), "102");
		openMineTab(user);
		main.findViewById(R.id.item_collect).performClick();
		Activity list = AppHost.next(Duration.ZERO);
		AppHost.settle(Duration.ZERO);
		String text = AppHost.screenText(list);
		assertTrue(text, text.contains("庐阳体育馆 | 距您7.81km") && text.contains("政务区羽毛球馆 | 距您0.00km"));

		ListView rows = list.findViewById(R.id.collec_listview);
		shadowOf(rows).performItemClick(1);
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertOpens(BusinessDetailActivity.class, detail);
		assertEquals(102, detail.getIntExtra("business_id", -1));

		rows.getOnItemLongClickListener().onItemLongClick(rows, rows.getChildAt(0), 0, 0);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("删除该收藏场馆?", shadowOf(ask).getMessage().toString());
		ask.getButton(BUTTON_POSITIVE).performClick();
		AppHost.settle(Duration.ZERO);
		assertEquals(1, rows.getAdapter().getCount());
		List<BusinessBean> left = api.getCollectionsList(1001, user.getAccessToken(), "31.8", "117.2").getBusinesses();
		assertEquals(1, left.size());
		assertEquals(102, left.get(0).getId());
	}

	private void pick(FragmentActivity screen, int item, int value) throws Exception {
		screen.findViewById(item).performClick();
		AppHost.settle(Duration.ZERO);
		SimpleNumberPickerDialogFragment picker = (SimpleNumberPickerDialogFragment) screen
				.getSupportFragmentManager().findFragmentByTag("SimplePickerNumber");
		picker.mNumberPicker.setValue(value);
		picker.mBtnConfirm.performClick();
		AppHost.settle(Duration.ZERO);
	}

	@Test
	public void editedProfileIsSentAndShownOnTheMineTab() throws Exception {
		UserBean user = wechat("edit", "球友");
		openMineTab(user);
		Intent intent = click(main, R.id.rlt_per_info);
		UserEditActivity edit = Robolectric.buildActivity(UserEditActivity.class, intent).setup().get();
		AppHost.settle(Duration.ZERO);
		assertTrue(AppHost.screenText(edit).contains("昵称 | 球友 | 性别 | 男 |"));

		edit.findViewById(R.id.item_user_name).performClick();
		AlertDialog name = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(name).getView()).setText("小明");
		name.getButton(BUTTON_POSITIVE).performClick();
		pick(edit, R.id.item_user_gender, 0);
		pick(edit, R.id.item_user_sports, 4);
		edit.findViewById(R.id.item_user_birthday).performClick();
		DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
		birthday.updateDate(1992, 6, 9);
		birthday.getButton(BUTTON_POSITIVE).performClick();
		AppHost.settle(Duration.ZERO);
		String text = AppHost.screenText(edit);
		assertTrue(text, text.contains("昵称 | 小明 | 性别 | 女 | 喜欢的运动 | 网球 | 生日 | 1992-07-09 |"));

		edit.findViewById(R.id.bt_submit).performClick();
		AppHost.settle(Duration.ZERO);
		assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
		assertTrue(edit.isFinishing());
		UserInfoPostObject saved = new MyssxfApi(app).getProfileInfo(user.getUserid(), user.getAccessToken()).getUserInfo();
		assertEquals("小明 0 5 1992-07-09", saved.NickName + " " + saved.Sex + " " + saved.GoodAt + " " + saved.Birth);

		shadowOf(main).receiveResult(intent, shadowOf(edit).getResultCode(), null);
		AppHost.settle(Duration.ZERO);
		assertEquals("小明", header());
	}

	@Test
	public void logoutClearsTheLoginAndOpensTheLoginScreen() throws Exception {
		openMineTab(demo());
		main.findViewById(R.id.item_setting).performClick();
		Activity settings = AppHost.next(Duration.ZERO);
		assertOpens(AboutUsActivity.class, click(settings, R.id.item_about_us));
		settings.findViewById(R.id.btn_logout).performClick();
		AppHost.settle(Duration.ZERO);
		assertOpens(LoginActivity.class, shadowOf(app).getNextStartedActivity());
		assertTrue(settings.isFinishing());
		assertNull(DBUtil.getLoginInfo(app));
		assertNull(StaticData.userBean);
	}

	@Test
	public void afterLogoutTheMineTabLeadsToLoginAndShowsTheUserOnReturn() throws Exception {
		openMineTab(demo());
		main.findViewById(R.id.item_setting).performClick();
		AppHost.next(Duration.ZERO).findViewById(R.id.btn_logout).performClick();
		AppHost.settle(Duration.ZERO);
		shadowOf(app).clearNextStartedActivities();
		mainCtl.pause().resume();
		AppHost.settle(Duration.ZERO);
		assertEquals("点击登录", header());
		assertOpens(LoginActivity.class, click(main, R.id.item_collect));
		assertOpens(LoginActivity.class, click(main, R.id.item_order));
		main.findViewById(R.id.rlt_per_info).performClick();
		Activity login = AppHost.next(Duration.ZERO);
		assertTrue(String.valueOf(login), login instanceof LoginActivity);
		((EditText) login.findViewById(R.id.login_username)).setText("13800000000");
		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		AppHost.settle(Duration.ZERO);
		mainCtl.pause().resume();
		AppHost.settle(Duration.ZERO);
		assertEquals("体育迷", header());
	}

	@Test
	public void ordersNeedPhoneLoginOrBoundPhoneAndNoNicknameAsksToSetOne() throws Exception {
		openMineTab(wechat("nophone", null));
		assertEquals("点击设置", header());
		assertOpens(BindTelActivity.class, click(main, R.id.item_order));
		StaticData.userBean.setPhoneIn(true);
		assertOpens(PayListActivity.class, click(main, R.id.item_order));
	}
}
