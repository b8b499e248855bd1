package com.valdarel.sportsbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.valdarel.sportsbar.api.MyssxfApi;
import com.valdarel.sportsbar.util.DBUtil;
import com.valdarel.sportsbar.widget.SlidingUpPanelLayout;
import com.valdarel.sportsbar.widget.SlidingUpPanelLayout.PanelState;

import host.AppHost;
import venue.VenueService;

/** The home tab, the venue list and the sale venue detail, from the app's start. */
@Config(qualifiers = "h1000dp")
public class HomeTest extends AppTestBase {

	private MainActivity main;

	/** The app's start with the demo user's login saved: the splash leads to the main screen. */
	private void startMain() throws Exception {
		DBUtil.saveLoginInfo(new MyssxfApi(app).login("13800000000", "123456"), app);
		Robolectric.buildActivity(WelComeActivity.class).setup();
		main = (MainActivity) AppHost.next(Duration.ofSeconds(3));
		AppHost.settle(Duration.ZERO);
	}

	private String screen() {
		return AppHost.screenText(main);
	}

	/** Clicks the view showing the text (its parent for the bottom tabs' labels). */
	private void click(String text, boolean parent) throws Exception {
		ArrayList<View> found = new ArrayList<View>();
		main.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		(parent ? (View) found.get(0).getParent() : found.get(0)).performClick();
		AppHost.settle(Duration.ofSeconds(1));
	}

	/** A finger pressed at y on the view, dragged down to toY and lifted. */
	private void touch(int id, float y, float toY) throws Exception {
		View v = main.findViewById(id);
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 60, y, 0));
		for (float at = y + 20; at < toY; at += 40) {
			v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 60, at, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 60, toY, 0));
		AppHost.settle(Duration.ofSeconds(1));
	}

	/** The list stops scrolling with its last row in sight. */
	private void scrolledToEnd(int id) throws Exception {
		PullToRefreshListView list = main.findViewById(id);
		list.getRefreshableView().scrollListBy(5000);
		list.onScrollStateChanged(list.getRefreshableView(), AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		AppHost.settle(Duration.ofSeconds(1));
	}

	private ListView venues() {
		return ((PullToRefreshListView) main.findViewById(R.id.lv_changguan)).getRefreshableView();
	}

	/** The venue rows (and ad rows) the venue list holds. */
	private int rows() {
		return venues().getAdapter().getCount() - venues().getHeaderViewsCount() - venues().getFooterViewsCount();
	}

	/** Opens a filter's pop-up by its header and picks an item. */
	private void pick(int header, int popup, int position) throws Exception {
		main.findViewById(header).performClick();
		AppHost.settle(Duration.ZERO);
		ListView list = main.findViewById(popup);
		list.performItemClick(list.getChildAt(position), position, position);
		AppHost.settle(Duration.ofSeconds(1));
	}

	/** Drags the panel up, as far as it goes, and lets its sale list load. */
	private ListView panelList() throws Exception {
		((SlidingUpPanelLayout) main.findViewById(R.id.sliding_layout)).setPanelState(PanelState.EXPANDED);
		AppHost.settle(Duration.ofSeconds(1));
		return ((PullToRefreshListView) main.findViewById(R.id.main_list)).getRefreshableView();
	}

	private boolean back() throws Exception {
		boolean used = main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		return used;
	}

	@Test
	public void homeShowsCategoriesSaleAndFreeVenuesAndACategoryOpensItsVenues() throws Exception {
		startMain();
		assertTrue(screen(), screen().contains("篮球 | 乒乓球 | 羽毛球 | 网球 | 足球 | 健身"));
		panelList();
		assertTrue(screen(), screen().contains("政务区羽毛球馆") && screen().contains("天鹅湖网球中心"));
		main.findViewById(R.id.rlTabSamePrice).performClick();
		AppHost.settle(Duration.ofSeconds(1));
		assertTrue(screen(), screen().contains("滨湖足球公园") && !screen().contains("政务区羽毛球馆"));
		back();
		touch(R.id.vp_categories, 60, 60);
		assertTrue(screen(), screen().contains("商家列表 | 篮球") && screen().contains("庐阳体育馆 | 距您6.15km"));
		assertFalse(screen(), screen().contains("政务区羽毛球馆"));
	}

	@Test
	public void saleVenueDetailShowsTheOfferAndOpensDialerAndMap() throws Exception {
		startMain();
		panelList().getChildAt(1).performClick();
		Activity detail = AppHost.next(Duration.ZERO);
		AppHost.settle(Duration.ZERO);
		String text = AppHost.screenText(detail);
		assertTrue(text, text.contains("政务区羽毛球馆") && text.contains("0551-65550102") && text.contains("工作日18点前订场全部场次八折"));
		detail.findViewById(R.id.llVenuePhone).performClick();
		Intent dial = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0551-65550102", dial.getDataString());
		detail.findViewById(R.id.llVenueLocation).performClick();
		Activity map = AppHost.next(Duration.ZERO);
		assertTrue(map instanceof MapViewActivity);
		assertEquals(31.812, map.getIntent().getDoubleExtra("latitude", 0), 1e-6);
	}

	@Test
	public void venueListOpensTheAdPageAndAVenueDetail() throws Exception {
		startMain();
		click("查看全部场馆", false);
		assertEquals(6, rows());
		ListView list = venues();
		list.findViewById(R.id.ivAd).performClick();
		Activity ad = AppHost.next(Duration.ZERO);
		assertTrue(ad instanceof WebviewActivity);
		assertEquals("http://www.sportsvenue.example:8080/sports/ad/summer", ad.getIntent().getStringExtra("go_to_url"));
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(BusinessDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(101, detail.getIntExtra("business_id", 0));
	}

	@Test
	public void withoutALocationFixTheVenueListMeasuresFromTheDefaultCity() throws Exception {
		shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
		startMain();
		click("查看全部场馆", false);
		assertEquals(6, rows());
		assertTrue(screen(), screen().matches(".*庐阳体育馆 \\| 距您\\d{4}\\.\\d+km.*"));
	}

	@Test
	public void afterLogoutAVenueOpensTheLoginScreen() throws Exception {
		startMain();
		click("我的", true);
		main.findViewById(R.id.item_setting).performClick();
		AppHost.next(Duration.ZERO).findViewById(R.id.btn_logout).performClick();
		assertTrue(AppHost.next(Duration.ZERO) instanceof LoginActivity);
		click("首页", true);
		click("查看全部场馆", false);
		ListView list = venues();
		list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
		assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void eachFilterReloadsPageOneWithItsQuery() throws Exception {
		startMain();
		click("查看全部场馆", false);
		scrolledToEnd(R.id.lv_changguan);
		assertEquals(8, rows());
		pick(R.id.rlt_quyu, R.id.pop_list_area, 2);
		assertEquals(screen(), 3, rows());
		assertTrue(screen(), screen().contains("2km") && screen().contains("城市健身中心") && screen().contains("政务区羽毛球馆"));
		pick(R.id.rlt_order, R.id.pop_list_sort, 2);
		assertTrue(screen(), screen().indexOf("政务区羽毛球馆") < screen().indexOf("城市健身中心"));
		pick(R.id.rlt_categories, R.id.pop_list_categories, 4);
		assertTrue(screen(), screen().contains("网球 | 2km") && main.findViewById(R.id.nodata_layout).isShown());
		pick(R.id.rlt_quyu, R.id.pop_list_area, 4);
		assertTrue(screen(), screen().contains("网球 | 5km") && screen().contains("天鹅湖网球中心"));
	}

	@Test
	public void aFilterHeaderTappedAgainClosesItsPopupAndTheDimming() throws Exception {
		startMain();
		click("查看全部场馆", false);
		main.findViewById(R.id.rlt_order).performClick();
		AppHost.settle(Duration.ZERO);
		assertTrue(main.findViewById(R.id.pop_list_sort).isShown());
		main.findViewById(R.id.rlt_order).performClick();
		AppHost.settle(Duration.ofSeconds(1));
		assertFalse(main.findViewById(R.id.screen_layout).isShown());
	}

	@Test
	public void aVenueWithoutAPhoneShowsNoneInTheRowAnotherVenueHeld() throws Exception {
		startMain();
		click("查看全部场馆", false);
		pick(R.id.rlt_categories, R.id.pop_list_categories, 1);
		assertTrue(screen(), screen().contains("庐阳体育馆") && screen().contains("包河篮球公园"));
		assertEquals(screen(), 1, screen().split("电话: ").length - 1);
	}

	@Test
	public void pagingStopsAfterAnEmptyPageAndPullingRefreshesPageOne() throws Exception {
		startMain();
		click("查看全部场馆", false);
		scrolledToEnd(R.id.lv_changguan);
		assertEquals(8, rows());
		scrolledToEnd(R.id.lv_changguan);
		assertEquals("没有了", ShadowToast.getTextOfLatestToast());
		int toasts = ShadowToast.shownToastCount();
		scrolledToEnd(R.id.lv_changguan);
		assertEquals("no request after the empty page", toasts, ShadowToast.shownToastCount());
		venues().scrollListBy(-5000);
		touch(R.id.lv_changguan, 20, 600);
		assertEquals(6, rows());

		// the home panel: each tab's empty next page is told and its rows stay
		click("首页", true);
		panelList();
		scrolledToEnd(R.id.main_list);
		assertEquals("没有了", ShadowToast.getTextOfLatestToast());
		assertTrue(screen(), screen().contains("天鹅湖网球中心"));
		assertFalse(main.findViewById(R.id.pb_load).isShown());
		back();
		panelList();
		assertEquals("dragged up again, the panel reloads page 1", toasts + 1, ShadowToast.shownToastCount());
		main.findViewById(R.id.rlTabSamePrice).performClick();
		AppHost.settle(Duration.ofSeconds(1));
		scrolledToEnd(R.id.main_list);
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		assertTrue(screen(), screen().contains("滨湖足球公园"));
		main.findViewById(R.id.rlTabSameClass).performClick();
		AppHost.settle(Duration.ofSeconds(1));
		main.findViewById(R.id.rlTabSamePrice).performClick();
		AppHost.settle(Duration.ofSeconds(1));
		assertEquals("chosen again, a tab reloads page 1", toasts + 2, ShadowToast.shownToastCount());
		assertTrue(screen(), screen().contains("滨湖足球公园"));
	}

	/** A pull to refresh, then the list's end, both before the service has answered either. */
	@Test
	public void theEndReachedBeforeAPullHasAnsweredShowsOnlyTheLaterLoad() throws Exception {
		startMain();
		click("查看全部场馆", false);
		ArrayList<Runnable> waiting = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(waiting::add);
		touch(R.id.lv_changguan, 20, 600);
		scrolledToEnd(R.id.lv_changguan);
		ShadowPausedAsyncTask.overrideExecutor(null);
		for (Runnable load : waiting) {
			load.run();
		}
		AppHost.settle(Duration.ofSeconds(1));
		assertEquals(8, rows());
	}

	@Test
	public void aSearchListsItsMatchesWhateverTheFilterUntilAFilterIsPicked() throws Exception {
		startMain();
		EditText search = main.findViewById(R.id.venue_search);
		search.setText("羽毛球");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		AppHost.settle(Duration.ofSeconds(1));
		assertTrue(screen(), screen().contains("政务区羽毛球馆") && screen().contains("庐阳体育馆"));
		assertEquals(2, rows());
		scrolledToEnd(R.id.lv_changguan);
		assertEquals("search results have no next page", 2, rows());
		pick(R.id.rlt_categories, R.id.pop_list_categories, 4);
		assertTrue(screen(), screen().contains("天鹅湖网球中心") && !screen().contains("政务区羽毛球馆"));
		EditText box = main.findViewById(R.id.edit_search);
		shadowOf(main).setCurrentFocus(box);
		box.setText("羽毛球");
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		AppHost.settle(Duration.ofSeconds(1));
		assertTrue(screen(), screen().contains("政务区羽毛球馆") && !screen().contains("天鹅湖网球中心"));
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
		assertEquals("羽毛", box.getText().toString());
	}

	@Test
	public void backCollapsesThePanelLeavesTheListAndTwiceLeavesTheApp() throws Exception {
		startMain();
		panelList();
		assertTrue(back());
		assertEquals(PanelState.COLLAPSED, ((SlidingUpPanelLayout) main.findViewById(R.id.sliding_layout)).getPanelState());
		click("查看全部场馆", false);
		assertTrue(back());
		assertTrue(screen(), screen().contains("查看全部场馆"));
		back();
		assertEquals("再按一次就退出了", ShadowToast.getTextOfLatestToast());
		assertFalse(shadowOf(main).isTaskMovedToBack());
		back();
		assertTrue(shadowOf(main).isTaskMovedToBack());
	}

	@Test
	public void withTheServiceDownTheCachedCategoriesShowAndRetryLoadsTheVenues() throws Exception {
		startMain();
		service.stop();
		try {
			main = Robolectric.buildActivity(MainActivity.class).setup().get();
			AppHost.settle(Duration.ofSeconds(1));
			assertTrue(screen(), screen().contains("篮球 | 乒乓球 | 羽毛球 | 网球 | 足球 | 健身"));
			click("查看全部场馆", false);
			assertTrue(main.findViewById(R.id.reflash_layout).isShown());
		} finally {
			service = VenueService.start(8080);
		}
		main.findViewById(R.id.reflash_btn).performClick();
		AppHost.settle(Duration.ofSeconds(1));
		assertEquals(6, rows());
	}
}
