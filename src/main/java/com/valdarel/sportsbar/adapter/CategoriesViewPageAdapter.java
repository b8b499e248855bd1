/*
 * Pages a list of prebuilt GridViews, one per pager page, each added at full width with
 * wrap-content height. The grid itself is the page key, so add, remove and match all work on the
 * same object.
 */
package com.valdarel.sportsbar.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

public class CategoriesViewPageAdapter extends PagerAdapter{

	private List<GridView> mLists = null;
	public CategoriesViewPageAdapter(Context mContext,List<GridView> lists){
		this.mLists = lists;
	}
	
	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager)arg0).removeView((View)arg2);
	}

	@Override
	public int getCount() {
		return mLists.size();
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		// FILL_PARENT behaves the same as MATCH_PARENT, so each grid spans the pager's width.
		android.view.ViewGroup.LayoutParams layoutParam = new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT, 
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
    	((ViewPager)arg0).addView(mLists.get(arg1),layoutParam);
    	return mLists.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==arg1;
	}
	
}
