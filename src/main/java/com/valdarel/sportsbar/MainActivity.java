/*
 * Hosts three fragments in one container: nav (0), mine (1) and venue list (2). It swaps them by
 * index, keeps the index in mCurrentIndex and saves it with DBUtil.saveTabIndex, so onCreate
 * reopens the last tab. The bottom bar only highlights tabs 0 and 1, and the venue list shows with
 * the nav tab highlighted. Back returns from the venue list to nav and collapses nav's expanded
 * panel. Otherwise a second back press within two seconds moves the task to the background.
 */
package com.valdarel.sportsbar;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valdarel.sportsbar.api.StaticData;
import com.valdarel.sportsbar.data.CitiesBean;
import com.valdarel.sportsbar.util.ActivityManagerHelper;
import com.valdarel.sportsbar.util.DBUtil;

public class MainActivity extends BaseActivity{


	private Fragment mMineFragment;

	private Fragment mNavFragment;

	private VenueListFragment mVenueListFragment;

	private ImageView mNavImage;

	 public TextView tv_order_count;

	private ImageView mMineImage;

	private TextView mNavText;

	private TextView mMineText;

	/**
	 * Stays -1 until onCreate loads the saved index; setFragmentIndicator updates it after each
	 * fragment replace.
	 */
	private int mCurrentIndex = -1;
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
			mNavFragment = new NavFragment();
			mVenueListFragment = new VenueListFragment();
			mMineFragment = new MineFragment();
			((NavFragment) mNavFragment).setActivity(this);
			mVenueListFragment.setActivity(this);
			CitiesBean city = DBUtil.getCity(this);
			if (city == null) {
				DBUtil.getCity(this);
			}

		// Must be read before findViewByIds, which uses it to choose and force-show the first
		// fragment.
		mCurrentIndex = DBUtil.getTabIndex(this);
		findViewByIds();
		// Restores the saved login into StaticData.userBean for the fragments to use.
		StaticData.userBean = DBUtil.getLoginInfo(this);

		ActivityManagerHelper.getInstance().addActivity(this);
	}
    private long mExitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the venue list, any key returns to the nav tab and is consumed.
		if (mCurrentIndex == 2) {
			categoryClick(null);
			return true;
		} else if(mCurrentIndex == 0){
			if(((NavFragment)mNavFragment).isSldingPanelExpanded()){
				((NavFragment)mNavFragment).collapsePrompList();
				return true;
			}
		}

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A second back press within two seconds sends the app to the background
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(this, "再按一次就退出了", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();
			} else {
				moveTaskToBack(true);
			}
			return false;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {
		if (mCurrentIndex == 2) {
			categoryClick(null);
		} else {
			super.onBackPressed();
		}

	}

	private void findViewByIds() {
		mNavImage = (ImageView) findViewById(R.id.iv_category);
		mMineImage = (ImageView) findViewById(R.id.iv_mine);
		mNavText = (TextView) findViewById(R.id.tv_category);
		mMineText = (TextView) findViewById(R.id.tv_mine);

		
		// isReset forces the replace even though mCurrentIndex already equals the index, so the
		// restored tab's fragment is actually added.
		setRadioButton(mCurrentIndex);
		setFragmentIndicator(mCurrentIndex,true);
	}


	/**
	 * Only indexes 0 and 1 change the bar; any other value leaves it as it was.
	 */
	public void setRadioButton(int index){
		if(index == 0){
			mNavImage.setSelected(true);
			mMineImage.setSelected(false);
			mNavText.setTextColor(this.getResources().getColor(R.color.radio_group_text_selected));
			mMineText.setTextColor(this.getResources().getColor(R.color.gray));
		}else if(index == 1){
			mMineImage.setSelected(true);
			mNavImage.setSelected(false);
			mMineText.setTextColor(this.getResources().getColor(R.color.radio_group_text_selected));
			mNavText.setTextColor(this.getResources().getColor(R.color.gray));
		}
	}



	public void categoryClick(View v) {
		setRadioButton(0);
		setFragmentIndicator(0);
		mVenueListFragment.categoryOrMineClick();
		// setFragmentIndicator(0) has just set the index to 0, so an expanded panel is always
		// collapsed here.
		if(mCurrentIndex == 0){
			if(((NavFragment)mNavFragment).isSldingPanelExpanded()){
				((NavFragment)mNavFragment).collapsePrompList();
			}
		}
	}

	public void venueListClick(View v){
		setRadioButton(0);
		setFragmentIndicator(2);
	}


	public void mineClick(View v) {
		setRadioButton(1);
		mVenueListFragment.categoryOrMineClick();
		setFragmentIndicator(1);
	}

	public void goVenueListFragment(String keyWord, String cateId) {
		setRadioButton(0);
		// Set before the switch so the venue list fragment has the keyword and category when it is
		// shown.
		mVenueListFragment.mCategoryId = cateId;
		mVenueListFragment.mSearchKeyWord = keyWord;
		setFragmentIndicator(2);
	}
	private void setFragmentIndicator(int whichIsDefault) {
		setFragmentIndicator(whichIsDefault,false);

	}
	/**
	 * The index is saved even when no replace happens. A replace occurs only when the index
	 * changes or isReset is true, and values outside 0–2 are saved without changing the fragment.
	 */
	private void setFragmentIndicator(int whichIsDefault,boolean isReset) {
		DBUtil.saveTabIndex(whichIsDefault, this);
		if (whichIsDefault == 0) {
			if (mCurrentIndex != 0 || isReset) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				
				transaction.replace(R.id.fragment_content, mNavFragment);
				transaction.commit();
				mCurrentIndex = 0;
			}
		} else if (whichIsDefault == 1) {
			if (mCurrentIndex != 1 ||  isReset) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				
				transaction.replace(R.id.fragment_content, mMineFragment);
				transaction.commit();
				mCurrentIndex = 1;
			}
		} else if (whichIsDefault == 2) {
			if (mCurrentIndex != 2 || isReset) {
				FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
				
				transaction.replace(R.id.fragment_content, mVenueListFragment);
				transaction.commit();
				mCurrentIndex = 2;
			}
		}
	}

	

	@Override
	protected void onDestroy() {
		// Unregisters from ActivityManagerHelper, matching the registration done in onCreate.
		ActivityManagerHelper.getInstance().removeActivity(this);
		super.onDestroy();
	}
}
