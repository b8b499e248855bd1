/*
 * Exercises BusinessDetailActivity for venue 101: the field-by-slot grid, selecting a contiguous
 * run on one field, the order line with its total, and submitting to the pay screen. It also
 * covers a venue without fields, the favourite star, the photo pager and the map. open builds the
 * screen with the extras the venue list passes; cell, tap and orderLine read the grid and the
 * order line. Orders and favourites persist at the service, so each test restarts it, and logIn
 * must store the user before opening the screen.
 */
package com.valdarel.sportsbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import com.valdarel.sportsbar.api.MyssxfApi;
import com.valdarel.sportsbar.api.StaticData;
import com.valdarel.sportsbar.data.UserBean;
import com.valdarel.sportsbar.util.DBUtil;
import com.valdarel.sportsbar.view.GalleryWidget.GalleryViewPager;
import com.valdarel.sportsbar.view.PriceTextView;
import com.valdarel.sportsbar.widget.Titlebar;

import host.AppHost;
import mapstub.StandInMapView;
import venue.VenueService;

/**
 * The venue detail (grid, selection, order line, submit), the favourite star, the photos
 * and the map. Venue 101 opens on its basketball fields 11 and 12, slots 9:00-21:00, 80 yuan
 * before 18:00 and 100 from then.
 */
public class VenueDetailTest extends AppTestBase {

	private ActivityController<BusinessDetailActivity> controller;
	private Activity detail;

	/** Orders and favourites stay in the stand-in, so each test gets a fresh one. */
	@Before
	public void freshService() throws Exception {
		// Restarting on the same port drops every earlier order and favourite, so the grid starts
		// free and the star unset.
		service.stop();
		service = VenueService.start(8080);
	}

	private UserBean logIn(UserBean user) {
		// Saved both to the database and to StaticData, which the detail screen's submit and star
		// read.
		DBUtil.saveLoginInfo(user, app);
		StaticData.userBean = user;
		return user;
	}

	private UserBean logIn() {
		return logIn(new MyssxfApi(app).login("13800000000", "123456"));
	}

	/** Opens a venue's detail with the extras VenueListFragment puts for a tapped row. */
	private void open(int venueId, String latitude, String longitude) throws Exception {
		Intent i = new Intent(app, BusinessDetailActivity.class);
		i.putExtra("business_id", venueId);
		// Category "0" as the list passes it.
		i.putExtra("category_id", "0");
		i.putExtra("longitude", longitude);
		i.putExtra("latitude", latitude);
		controller = Robolectric.buildActivity(BusinessDetailActivity.class, i).setup();
		detail = controller.get();
		AppHost.settle(Duration.ZERO);
	}

	private void open101() throws Exception {
		open(101, "31.8695", "117.2574");
	}

	/** The grid cell of field column x, slot row y. */
	private PriceTextView cell(int x, int y) {
		// llt_data's children are the field columns and each column's children the slot cells, so
		// x picks the field and y the hour from 9:00.
		ViewGroup column = (ViewGroup) ((ViewGroup) detail.findViewById(R.id.llt_data)).getChildAt(x);
		return (PriceTextView) column.getChildAt(y);
	}

	private String tap(int x, int y) {
		cell(x, y).performClick();
		return orderLine();
	}

	private String orderLine() {
		return ((TextView) detail.findViewById(R.id.tv_order_info)).getText().toString();
	}

	private void submit() throws Exception {
		detail.findViewById(R.id.tv_count).performClick();
		AppHost.settle(Duration.ZERO);
	}

	private int star() {
		TextView star = ((Titlebar) detail.findViewById(R.id.titlebar)).tv_main_title_right;
		// Index 2 of the compound drawables is the right-hand one; its resource id tells the
		// filled star from the empty one.
		return shadowOf(star.getCompoundDrawables()[2]).getCreatedFromResId();
	}

	@Test
	public void bookingARunFromTheVenueListOpensPaymentAndTakesItsSlots() throws Exception {
		logIn();
		Robolectric.buildActivity(WelComeActivity.class).setup();
		MainActivity main = (MainActivity) AppHost.next(Duration.ofSeconds(3));
		main.goVenueListFragment(null, "0");
		AppHost.settle(Duration.ofMillis(500));
		ListView list = ((PullToRefreshListView) main.findViewById(R.id.lv_changguan)).getRefreshableView();
		// Item click on list position 1 with that position's id, which opens the first venue's
		// detail.
		list.performItemClick(null, 1, list.getItemIdAtPosition(1));
		detail = AppHost.next(Duration.ZERO);
		AppHost.settle(Duration.ZERO);
		String screen = AppHost.screenText(detail);
		assertTrue(screen, screen.contains("庐阳体育馆 | 10~30元/小时 | 合肥市庐阳区阜阳北路288号 | 0551-65550101 | 篮球 | 羽毛球"));
		assertTrue(screen, screen.contains("时段 | 1号篮球场 | 2号篮球场 | 9:00 | 10:00"));
		View grid = detail.findViewById(R.id.sv_order);
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { MotionEvent.ACTION_DOWN, 300 }, { MotionEvent.ACTION_MOVE, 250 },
				{ MotionEvent.ACTION_MOVE, 150 }, { MotionEvent.ACTION_UP, 150 } }) {
			// A drag from y 300 up to 150, each event 500 ms after the last; the grid and the time
			// column must end up scrolled by the same 100 px so rows stay aligned.
			grid.dispatchTouchEvent(MotionEvent.obtain(t, t += 500, e[0], 50, e[1], 0));
		}
		assertEquals(100, grid.getScrollY());
		assertEquals(100, detail.findViewById(R.id.scv_venue_time).getScrollY());

		tap(0, 0);
		String line = tap(0, 1);
		// Two adjacent cells from 9:00 on field 11 give 9:00 - 11:00 at 80 each, 160 in total.
		assertTrue(line, line.matches("\\d{4}/\\d\\d/\\d\\d  11号场地  9:00 - 11:00  总计: 160元"));
		submit();
		Activity pay = AppHost.next(Duration.ZERO);
		assertTrue(String.valueOf(pay), pay instanceof PayOrderActivity);
		// The total travels to the pay screen as the order_price extra.
		assertEquals("160", pay.getIntent().getStringExtra("order_price"));
		assertTrue(AppHost.screenText(pay).contains("庐阳体育馆"));

		open101();
		// Reopened, the two booked cells are disabled while the next slot and the other field stay
		// bookable.
		assertFalse(cell(0, 0).isEnabled());
		assertFalse(cell(0, 1).isEnabled());
		assertTrue(cell(0, 2).isEnabled() && cell(1, 0).isEnabled());
	}

	@Test
	public void aCellOfAnotherFieldOrNotAdjacentRestartsTheSelection() throws Exception {
		logIn();
		open101();
		tap(0, 0);
		// Java evaluates tap first, so orderLine reads the line after the click; a cell on another
		// field drops the first selection.
		assertTrue(tap(1, 1), orderLine().endsWith("12号场地  10:00 - 11:00  总计: 80元"));
		assertFalse(cell(0, 0).isSelected());
		// Row 3 is not next to row 1, so the selection restarts there.
		assertTrue(tap(1, 3), orderLine().endsWith("12号场地  12:00 - 13:00  总计: 80元"));
		assertFalse(cell(1, 1).isSelected());
	}

	@Test
	public void aRunGrowsAtEitherEndAndTheTotalAddsPeakPrices() throws Exception {
		logIn();
		open101();
		tap(0, 8);
		tap(0, 9);
		// Adding 16:00 below 17:00-19:00: 80 + 80 + 100 = 260, since 18:00 is peak.
		assertTrue(tap(0, 7), orderLine().endsWith("11号场地  16:00 - 19:00  总计: 260元"));
		// Adding 19:00 at the other end: 260 + 100 = 360.
		assertTrue(tap(0, 10), orderLine().endsWith("11号场地  16:00 - 20:00  总计: 360元"));
		// A gap from 20:00 to 21:00 restarts the run with one peak slot of 100, deselecting the
		// old ends.
		assertTrue(tap(0, 12), orderLine().endsWith("11号场地  21:00 - 22:00  总计: 100元"));
		assertFalse(cell(0, 7).isSelected() || cell(0, 10).isSelected());
	}

	@Test
	public void deselectingTheFirstKeepsTheRestAnyOtherDropsThoseBelow() throws Exception {
		logIn();
		open101();
		tap(0, 2);
		tap(0, 3);
		tap(0, 4);
		// Deselecting the first of three keeps the other two, 2 × 80 = 160.
		assertTrue(tap(0, 2), orderLine().endsWith("11号场地  12:00 - 14:00  总计: 160元"));
		tap(0, 5);
		// Deselecting a middle cell drops it and every cell below it, leaving one slot at 80.
		assertTrue(tap(0, 4), orderLine().endsWith("11号场地  12:00 - 13:00  总计: 80元"));
		assertFalse(cell(0, 5).isSelected());
		// Deselecting the last selected cell leaves an empty order line.
		assertEquals("", tap(0, 3));
	}

	@Test
	public void submitRefusesNoSelectionAndAnUnpaidEarlierOrder() throws Exception {
		UserBean user = logIn();
		open101();
		submit();
		assertEquals("没有选中任何场次", ShadowToast.getTextOfLatestToast());

		// An unpaid order booked directly through the API makes the next submit refuse.
		new MyssxfApi(app).submitOrder(101, Integer.valueOf(user.getUserid()), 101, 12, new int[] {
				Integer.valueOf(cell(1, 5).getPriceInfo().getResId()) }, user.getAccessToken());
		tap(0, 0);
		submit();
		assertEquals("请先到“我的订场”完成未支付订单", ShadowToast.getTextOfLatestToast());
		// The refused selection is cleared and no screen is started.
		assertFalse(cell(0, 0).isSelected());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void anotherDateDropsTheSelectionSoNothingOfTheOldGridIsBooked() throws Exception {
		logIn();
		open101();
		tap(0, 0);
		((ViewGroup) detail.findViewById(R.id.venue_day_content)).getChildAt(2).performClick();
		AppHost.settle(Duration.ZERO);
		assertEquals("", orderLine());
		submit();
		assertEquals("没有选中任何场次", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void aThirdPartyUserWithoutPhoneIsSentToBindIt() throws Exception {
		// A WeChat login with no phone bound is sent to BindTelActivity on submit instead of to
		// payment.
		logIn(new MyssxfApi(app).loginThird("wx-openid-1", 1, "微信用户", "wx-token", ""));
		open101();
		tap(0, 0);
		submit();
		assertTrue(AppHost.next(Duration.ZERO) instanceof BindTelActivity);
	}

	@Test
	public void aVenueWithoutFieldsShowsItsDescriptions() throws Exception {
		logIn();
		open(106, "31.825", "117.235");
		// Venue 106 has no fields, so the grid area is gone and the description rows show.
		assertEquals(View.GONE, detail.findViewById(R.id.llHasFiledView).getVisibility());
		String screen = AppHost.screenText(detail);
		assertTrue(screen, screen.contains("城市健身中心 | 地址： | 合肥市庐阳区长江中路88号 | 电话： | 0551-65550106"));
		assertTrue(screen, screen.contains("营业时间 | 06:00-23:00 | 设施 | 有氧区、力量区、瑜伽室、淋浴间"));
	}

	@Test
	public void returningToAVenueWithoutFieldsListsItsDescriptionsOnce() throws Exception {
		logIn();
		open(106, "31.825", "117.235");
		// A stop-and-restart cycle runs the screen's restart and resume paths again.
		controller.pause().stop().restart().start().resume();
		AppHost.settle(Duration.ZERO);
		// Four children after the restart, so the descriptions are not added a second time.
		assertEquals(4, ((ViewGroup) detail.findViewById(R.id.llBusinessDes)).getChildCount());
	}

	@Test
	public void theStarAddsAVenueToFavouritesAndRemovesIt() throws Exception {
		logIn();
		open101();
		assertEquals(R.drawable.icon_ratingbar_small_normal, star());
		detail.findViewById(R.id.tv_main_title_right).performClick();
		AppHost.settle(Duration.ZERO);
		// Starring fills the star at once, and reopening confirms the service kept it.
		assertEquals(R.drawable.icon_ratingbar_small_press, star());
		open101();
		assertEquals(R.drawable.icon_ratingbar_small_press, star());
		detail.findViewById(R.id.tv_main_title_right).performClick();
		AppHost.settle(Duration.ZERO);
		// A second click removes the favourite, and reopening confirms it is gone at the service.
		assertEquals(R.drawable.icon_ratingbar_small_normal, star());
		open101();
		assertEquals(R.drawable.icon_ratingbar_small_normal, star());
	}

	@Test
	public void theVenueImagePagesThroughItsPhotos() throws Exception {
		logIn();
		open101();
		detail.findViewById(R.id.img_pic).performClick();
		Activity photos = AppHost.next(Duration.ZERO);
		TextView counter = (TextView) photos.findViewById(R.id.tvVehicleGallery);
		// The counter reads page/total: 1 of 3 photos, then 2/3 after paging.
		assertEquals("1/3", counter.getText().toString());
		((GalleryViewPager) photos.findViewById(R.id.gvpVehicleDetails)).setCurrentItem(1);
		AppHost.settle(Duration.ZERO);
		assertEquals("2/3", counter.getText().toString());
	}

	@Test
	public void theAddressShowsTheVenueOnTheMap() throws Exception {
		logIn();
		open101();
		detail.findViewById(R.id.venue_address).performClick();
		StandInMapView map = (StandInMapView) AppHost.next(Duration.ZERO).findViewById(R.id.bmapView);
		// The point shows the opening latitude and longitude with six decimals, so 31.8695 reads
		// 31.869500.
		assertEquals("31.869500, 117.257400", map.getPointText());

		Intent i = new Intent(app, BusinessFreeDetailActivity.class);
		i.putExtra("venueName", "滨湖足球公园");
		// The free-venue detail reads capitalised Latitude and Longitude extras, unlike the detail
		// screen's lower-case ones.
		i.putExtra("Latitude", "31.74");
		i.putExtra("Longitude", "117.29");
		i.putExtra("business_id", 104);
		Activity free = Robolectric.buildActivity(BusinessFreeDetailActivity.class, i).setup().get();
		AppHost.settle(Duration.ZERO);
		free.findViewById(R.id.llVenueLocation).performClick();
		map = (StandInMapView) AppHost.next(Duration.ZERO).findViewById(R.id.bmapView);
		assertEquals("31.740000, 117.290000", map.getPointText());
	}
}
