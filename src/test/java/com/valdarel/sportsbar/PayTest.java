/*
 * Drives payment and the order list against one real booking: each test first books two
 * consecutive slots for tomorrow through MyssxfApi, then opens PayOrderActivity or PayListActivity
 * with that order and cancels it afterwards. Alipay and WeChat answers are set through PayTask and
 * WXAPIFactory and reset to null after each test, so an unset answer means unpaid. AppHost.settle
 * runs pending work and AppHost.next returns the screen a click started, so assertions run after
 * both. The order field is what release cancels, so a test that books again must store the new
 * response there.
 */
package com.valdarel.sportsbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.valdarel.sportsbar.api.MyssxfApi;
import com.valdarel.sportsbar.api.StaticData;
import com.valdarel.sportsbar.data.OrderBean;
import com.valdarel.sportsbar.data.SubmitResponseBean;
import com.valdarel.sportsbar.data.UserBean;
import com.valdarel.sportsbar.util.DBUtil;
import com.valdarel.sportsbar.wxapi.WXPayEntryActivity;

import host.AppHost;

/** Paying an order and the order list; each test books one order of two hours at the stand-in first. */
public class PayTest extends AppTestBase {

	/**
	 * 15 × 60 × 1000 = 900000 ms, the payment window that the pay button's disappearance is
	 * measured against.
	 */
	private static final long PAY_MILLIS = 15 * 60 * 1000;
	private MyssxfApi api;
	private UserBean user;
	private int[] slots;
	private SubmitResponseBean order;

	@Before
	public void book() {
		api = new MyssxfApi(app);
		user = api.login("13800000000", "123456");
		// Saved to the database so screens reached from WelComeActivity find a logged-in user, and
		// to StaticData for screens opened directly.
		DBUtil.saveLoginInfo(user, app);
		StaticData.userBean = user;
		// Slot ids are tomorrow's epoch day × 10000 plus two consecutive suffixes; for day 20000
		// they are 200001110 and 200001111, and the int cast holds while day × 10000 + 1111 stays
		// below 2^31.
		long day = LocalDate.now().plusDays(1).toEpochDay();
		slots = new int[] {(int) (day * 10000 + 1110), (int) (day * 10000 + 1111)};
		order = submit();
		// The service message is the assertion text, so a failed booking (for instance, slots
		// still held from an earlier run) shows its reason.
		assertNotNull(order.getMsg(), order.getOrderId());
	}

	@After
	public void release() {
		// Both answers go back to null so the next test starts from the unpaid default.
		PayTask.setPayAnswer(null);
		WXAPIFactory.setPayAnswer(null, null);
		// Every test books the same slots, so without this cancel the next test's booking would
		// find them taken.
		api.cancelOrder(Integer.valueOf(order.getOrderId()), Integer.valueOf(user.getUserid()), user.getAccessToken());
	}

	private SubmitResponseBean submit() {
		// Always the same arguments and slots, so a second submit succeeds only after the first
		// order is cancelled, as the deletion test checks.
		return api.submitOrder(101, Integer.valueOf(user.getUserid()), 101, 11, slots, user.getAccessToken());
	}

	/** PayOrderActivity as BusinessDetailActivity opens it after a submit, the order made startedAt. */
	private PayOrderActivity payScreen(long startedAt) throws Exception {
		Intent intent = new Intent(app, PayOrderActivity.class);
		intent.putExtra("order_id", order.getOrderId());
		intent.putExtra("order_addr", order.getAddress());
		intent.putExtra("order_startTime", order.getStartTime());
		intent.putExtra("order_endTime", order.getEndTime());
		intent.putExtra("order_price", order.getPrice());
		intent.putExtra("order_venueName", order.getVenueName());
		// The booking moment as epoch millis in a string; the screen's remaining time counts from
		// it, so an earlier value simulates an older order.
		intent.putExtra("order_start_time", String.valueOf(startedAt));
		PayOrderActivity screen = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
		AppHost.settle(Duration.ZERO);
		return screen;
	}

	private static boolean shown(Activity screen, int id) {
		// Only VISIBLE counts as shown; INVISIBLE and GONE both read as hidden.
		return screen.findViewById(id).getVisibility() == View.VISIBLE;
	}

	private String pay(PayOrderActivity screen) throws Exception {
		screen.findViewById(R.id.llBtnOrder).performClick();
		AppHost.settle(Duration.ZERO);
		// Toasts are not reset here, so if a click shows none this returns an earlier message.
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void payScreenShowsTheOrderAndAlipayAnswersUnpaid() throws Exception {
		PayOrderActivity screen = payScreen(System.currentTimeMillis());
		String text = AppHost.screenText(screen);
		assertTrue(text, text.contains("庐阳体育馆") && text.contains("合肥市庐阳区阜阳北路288号"));
		assertTrue(text, text.contains("总价:" + order.getPrice() + "元") && text.contains("10:00-12:00"));
		// The countdown reads 14 or 13 minutes as mm:ss just after booking, followed by the
		// red-packet line.
		assertTrue(text, text.matches(".*1[34]:\\d\\d.*红包： \\| 10元.*"));
		// With no Alipay answer set, the pay call reports failure and both the button and the
		// payment-method list stay.
		assertEquals("支付失败", pay(screen));
		assertTrue(shown(screen, R.id.llBtnOrder) && shown(screen, R.id.lv_order_way));
	}

	@Test
	public void alipayResultStatusDecidesThePaidState() throws Exception {
		PayOrderActivity screen = payScreen(System.currentTimeMillis());
		// resultStatus 8000 yields the pending message and leaves the button, while 9000 below
		// yields success and hides the button and the method list.
		PayTask.setPayAnswer("resultStatus={8000};memo={};result={}");
		assertEquals("支付结果确认中", pay(screen));
		assertTrue(shown(screen, R.id.llBtnOrder));
		PayTask.setPayAnswer("resultStatus={9000};memo={};result={success=\"true\"}");
		assertEquals("支付成功", pay(screen));
		assertFalse(shown(screen, R.id.llBtnOrder) || shown(screen, R.id.lv_order_way));
	}

	/** Taps 确认支付 with 微信支付 chosen and opens WeChat's answer; gives the latest message shown. */
	private String weChatPay(PayOrderActivity screen) throws Exception {
		screen.findViewById(R.id.radioButton_weixin).performClick();
		screen.findViewById(R.id.llBtnOrder).performClick();
		Activity answer = AppHost.next(Duration.ZERO);
		// The WeChat answer screen must already be finishing when AppHost.next hands it back, so
		// its result is delivered before the settle.
		assertTrue(String.valueOf(answer), answer instanceof WXPayEntryActivity && answer.isFinishing());
		AppHost.settle(Duration.ZERO);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void weChatPayHandsTheServiceParamsToWeChatAndItsAnswerDecidesThePaidState() throws Exception {
		PayOrderActivity screen = payScreen(System.currentTimeMillis());
		// With no WeChat answer set the app shows UNPAID_MESSAGE and keeps the button.
		assertEquals(WXAPIFactory.UNPAID_MESSAGE, weChatPay(screen));
		assertTrue(shown(screen, R.id.llBtnOrder));
		// WXAPIFactory.sent holds the request the app passed to WeChat: the partner id, a prepay
		// id ending in this order's id, and a 32-character sign, all from the service's pay
		// parameters.
		assertEquals("1230000000", WXAPIFactory.sent.partnerId);
		assertTrue(WXAPIFactory.sent.prepayId, WXAPIFactory.sent.prepayId.endsWith(order.getOrderId()));
		assertEquals(32, WXAPIFactory.sent.sign.length());
		// An answer code of 0 makes the second attempt count as paid.
		WXAPIFactory.setPayAnswer(0, null);
		weChatPay(screen);
		assertFalse(shown(screen, R.id.llBtnOrder) || shown(screen, R.id.lv_order_way));
	}

	@Test
	public void weChatPayOfAnOrderTheServiceNoLongerHoldsSaysSo() throws Exception {
		PayOrderActivity screen = payScreen(System.currentTimeMillis());
		// With the order cancelled at the service, the pay-parameter request fails, so no WeChat
		// screen is started.
		api.cancelOrder(Integer.valueOf(order.getOrderId()), Integer.valueOf(user.getUserid()), user.getAccessToken());
		screen.findViewById(R.id.radioButton_weixin).performClick();
		assertEquals("支付参数获取失败", pay(screen));
		assertTrue(shown(screen, R.id.llBtnOrder));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void payButtonGoesWhenTheFifteenMinutesEnd() throws Exception {
		// An order started exactly 900000 ms ago opens with the button already hidden.
		assertFalse(shown(payScreen(System.currentTimeMillis() - PAY_MILLIS), R.id.llBtnOrder));
		// Four seconds short of expiry the button shows; sleeping 3 s plus settling 1 s covers
		// those 4 s, after which it must be gone.
		PayOrderActivity screen = payScreen(System.currentTimeMillis() - PAY_MILLIS + 4000);
		assertTrue(shown(screen, R.id.llBtnOrder));
		Thread.sleep(3000);
		AppHost.settle(Duration.ofSeconds(1));
		assertFalse(shown(screen, R.id.llBtnOrder));
	}

	/** From the start with a saved user: mine tab, orders item. */
	private PayListActivity orderList() throws Exception {
		Robolectric.buildActivity(WelComeActivity.class).setup();
		// The splash takes up to 3 s before it opens the main screen for the saved user.
		Activity main = AppHost.next(Duration.ofSeconds(3));
		((View) main.findViewById(R.id.tv_mine).getParent()).performClick();
		AppHost.settle(Duration.ZERO);
		main.findViewById(R.id.item_order).performClick();
		Activity list = AppHost.next(Duration.ZERO);
		assertTrue(String.valueOf(list), list instanceof PayListActivity);
		// Waits for the list's load so callers can read rows at once.
		rowsOf(list);
		return (PayListActivity) list;
	}

	/** The order list's rows, once its load has shown them. */
	private static ListView rowsOf(Activity list) throws Exception {
		ListView rows = list.findViewById(R.id.paylist);
		// At most 10 settle rounds; if no rows appear the list is returned empty and a caller's
		// getChildAt(0) fails.
		for (int i = 0; i < 10 && rows.getChildCount() == 0; i++) {
			AppHost.settle(Duration.ZERO);
		}
		return rows;
	}

	@Test
	public void orderListShowsTheUnpaidOrderAndOpensItsPayScreen() throws Exception {
		PayListActivity screen = orderList();
		String text = AppHost.screenText(screen);
		// The row's texts as screenText joins them: state, venue, field, times and total for the
		// order booked in book.
		assertTrue(text, text.contains("未支付 | 庐阳体育馆 | 1号篮球场 | 10:00  -  12:00 | 总价: " + order.getPrice()));
		assertTrue(text, text.matches(".*总价: \\d+ \\| 1[34]:\\d\\d \\| 去支付 .*"));
		ListView list = screen.findViewById(R.id.paylist);
		TextView remain = list.getChildAt(0).findViewById(R.id.tvPayRemainTime);
		String before = remain.getText().toString();
		// One real second plus one settled second must change the row's remaining-time text,
		// proving the countdown ticks.
		Thread.sleep(1000);
		AppHost.settle(Duration.ofSeconds(1));
		assertFalse("the countdown stands still at " + before, before.equals(remain.getText().toString()));
		// Tapping the unpaid row opens PayOrderActivity with the same order's venue, times and
		// price.
		list.performItemClick(list.getChildAt(0), 0, 0);
		Activity pay = AppHost.next(Duration.ZERO);
		assertTrue(String.valueOf(pay), pay instanceof PayOrderActivity);
		text = AppHost.screenText(pay);
		assertTrue(text, text.matches(".*1[34]:\\d\\d \\| 庐阳体育馆 \\| .* 10:00-12:00 \\| .*总价:" + order.getPrice() + "元.*确认支付.*"));
	}

	@Test
	public void theCountdownStopsWhenTheOrderListIsDestroyed() throws Exception {
		ActivityController<PayListActivity> screen = Robolectric.buildActivity(PayListActivity.class).setup();
		TextView remain = rowsOf(screen.get()).getChildAt(0).findViewById(R.id.tvPayRemainTime);
		// After destroy the row keeps its last text through the same wait, so the list's countdown
		// no longer updates it.
		screen.pause().stop().destroy();
		String before = remain.getText().toString();
		Thread.sleep(1000);
		AppHost.settle(Duration.ofSeconds(1));
		assertEquals(before, remain.getText().toString());
	}

	@Test
	public void deletingAnOrderCancelsItAtTheServiceAndFreesItsSlots() throws Exception {
		PayListActivity screen = orderList();
		ListView list = screen.findViewById(R.id.paylist);
		// The long-click listener is called directly with row 0, which opens the confirmation
		// dialog.
		list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(0), 0, 0);
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("删除该订单?", shadowOf(ask).getMessage());
		// Confirming removes the row locally and cancels the order at the service.
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.settle(Duration.ZERO);
		assertEquals(0, list.getAdapter().getCount());
		// The order id must be absent from the service's list, not just from the adapter.
		for (OrderBean left : api.getOrderList().getOrderListBean()) {
			assertFalse(left.toString(), order.getOrderId().equals(left.getId()));
		}
		// Reassigned so release cancels this new booking; its success shows the deleted order's
		// slots were freed.
		order = submit();
		assertNotNull("the slots stay taken: " + order.getMsg(), order.getOrderId());
	}
}
