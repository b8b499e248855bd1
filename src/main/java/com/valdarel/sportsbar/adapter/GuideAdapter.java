/*
 * Pages a fixed list of guide views; each page is the view itself, added on instantiate and
 * removed by position on destroy. A null list gives zero pages.
 */
package com.valdarel.sportsbar.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class GuideAdapter extends PagerAdapter {

	private ArrayList<View> mViews;
	
	
	public GuideAdapter(ArrayList<View> views){
		mViews = views;
	}
	
	
	@Override
	public int getCount() {
		return mViews != null ? mViews.size():0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		
		((ViewPager)container).addView(mViews.get(position));
		
		return mViews.get(position);
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager)container).removeView(mViews.get(position));
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// Identity works because instantiateItem returns the page view itself.
		return arg0 == arg1;
	}

}
