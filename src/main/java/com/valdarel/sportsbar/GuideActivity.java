/*
 * Builds a three-page ViewPager from inflated layouts and keeps two choices: mSex, set by tapping
 * a figure on page 0, and the sport held by mCategoriesAdapter on page 1. The row of dots under
 * the pager follows the page through onPageSelected. The button on page 2 writes both choices and
 * the done flag through SPUtils, then hands over to third-party login and finishes, so the guide
 * does not stay on the back stack.
 */
package com.valdarel.sportsbar;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valdarel.sportsbar.adapter.GuideAdapter;
import com.valdarel.sportsbar.adapter.GuideCategoriesGridAdapter;
import com.valdarel.sportsbar.data.CategoriesBean;
import com.valdarel.sportsbar.util.SPUtils;
import com.valdarel.sportsbar.util.UserUtils;

import java.util.ArrayList;

/**
 * First-run guide: a sex page, a favourite-sport page and an into-the-app page. Leaving it saves
 * the choices and the done flag, then opens third-party login, where WelComeActivity sends a user
 * without a login once the guide is done.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

	/** The categories that have their own guide images in GuideCategoriesGridAdapter. */
	private static final int[] GUIDE_SPORTS = { 1, 2, 3, 5, 6, 7 };

	private ViewPager mPager;
	private LinearLayout mPoints;
	private ImageView mIvBoy;
	private ImageView mIvGirl;
	private GuideCategoriesGridAdapter mCategoriesAdapter;
	/**
	 * Until a figure is tapped, this default is the value that gets saved.
	 */
	private int mSex = UserUtils.DEFAULT_GENDER;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findViewById();
	}

	private void findViewById() {
		LayoutInflater inflater = getLayoutInflater();
		// The pages are inflated with no parent and given to GuideAdapter as plain views.
		View sexPage = inflater.inflate(R.layout.guide_first_sex_choose, null);
		View sportsPage = inflater.inflate(R.layout.guide_second_fav_sports, null);
		View intoAppPage = inflater.inflate(R.layout.guide_third_into_app, null);

		mIvBoy = (ImageView) sexPage.findViewById(R.id.ivBoy);
		mIvGirl = (ImageView) sexPage.findViewById(R.id.ivGirl);
		mIvBoy.setOnClickListener(this);
		mIvGirl.setOnClickListener(this);
		// Draws both figures from mSex, so it must come after the two lookups above.
		showSex();

		ArrayList<CategoriesBean> categories = new ArrayList<CategoriesBean>();
		// Example: id 5 becomes a category with id "5" and the name getSportName(4); id 4 is
		// skipped.
		for (int id : GUIDE_SPORTS) {
			// SPORT_NAME is indexed from 0 while sport types start at 1.
			categories.add(new CategoriesBean(String.valueOf(id), UserUtils.getSportName(id - 1)));
		}
		mCategoriesAdapter = new GuideCategoriesGridAdapter(this, categories);
		((GridView) sportsPage.findViewById(R.id.gvSportsCate)).setAdapter(mCategoriesAdapter);

		Button btnIntoApp = (Button) intoAppPage.findViewById(R.id.btnIntoApp);
		btnIntoApp.setOnClickListener(this);

		// List order is pager order (0 sex, 1 sports, 2 into-app), and onClick's setCurrentItem(1)
		// relies on it.
		ArrayList<View> pages = new ArrayList<View>();
		pages.add(sexPage);
		pages.add(sportsPage);
		pages.add(intoAppPage);

		mPoints = (LinearLayout) findViewById(R.id.guide_points);
		mPager = (ViewPager) findViewById(R.id.guide_pager);
		mPager.setAdapter(new GuideAdapter(pages));
		mPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showPoint(position);
			}
		});
		// The first page is shown without a page change, so its dot is set here.
		showPoint(0);
	}

	/** The point of the current page shows selected, the others normal. */
	private void showPoint(int position) {
		// Expects one ImageView child per page in guide_points; for example, position 1 of 3
		// selects the middle dot.
		for (int i = 0; i < mPoints.getChildCount(); i++) {
			((ImageView) mPoints.getChildAt(i)).setImageResource(i == position ? R.drawable.guide_dot_selected
					: R.drawable.guide_dot_normal);
		}
	}

	private void showSex() {
		// A value equal to neither constant leaves both figures unpressed.
		mIvBoy.setImageResource(mSex == UserUtils.INT_GENDER_MALE ? R.drawable.img_boy_pressed : R.drawable.img_boy);
		mIvGirl.setImageResource(mSex == UserUtils.INT_GENDER_FEMALE ? R.drawable.img_girl_pressed : R.drawable.img_girl);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBoy:
		case R.id.ivGirl:
			// Choosing a sex moves on to the sport page.
			mSex = v.getId() == R.id.ivBoy ? UserUtils.INT_GENDER_MALE : UserUtils.INT_GENDER_FEMALE;
			showSex();
			mPager.setCurrentItem(1);
			break;
		case R.id.btnIntoApp:
			// getSelectedId is 0 when no sport was chosen.
			SPUtils.saveGuideDataIntoSp(this, mSex, mCategoriesAdapter.getSelectedId());
			SPUtils.saveGuideOkIntoSp(this, true);
			// Login is started before finish, so this screen closes as the next one opens.
			WelComeActivity.showThirdLoginActivity(this);
			finish();
			break;
		default:
			break;
		}
	}
}
