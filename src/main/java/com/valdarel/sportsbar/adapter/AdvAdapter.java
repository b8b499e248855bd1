/*
 * Pages a fixed list of prebuilt banner views through a ViewPager and pairs each view, by
 * position, with an AdListBean from a second list. instantiateItem adds the view and attaches a
 * click handler that logs an analytics event when CommonUrl.MobclickAgent is on. Both lists must
 * share indices for every page.
 */
package com.valdarel.sportsbar.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valdarel.sportsbar.api.CommonUrl;
import com.valdarel.sportsbar.data.AdListBean;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AdvAdapter extends PagerAdapter {
    Context mContext;
	private List<View> views=null;
	List<AdListBean> list; 
	public AdvAdapter(Context context,List<View> views,List<AdListBean> list) {
		this.mContext=context;
		this.views=views;
		this.list=list;
	}
	@Override
	public void destroyItem(View container,final int position,Object object) {
		((ViewPager)container).removeView(views.get(position));
	}
	@Override
	public void finishUpdate(View arg0) {
		
	}
	@Override
	public int getCount() {
		return views.size();
	}
	@Override
	public Object instantiateItem(View container, final int position) {
		((ViewPager)container).addView(views.get(position),0);
		views.get(position).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(CommonUrl.MobclickAgent){
		   	     	MobclickAgent.onEvent(mContext, "home_page_click_banner");
		   	     }
				if(list.get(position).getAd_link()!=null && !list.get(position).getAd_link().equals("")){
					
				}
			}
		});
		return views.get(position);
	}
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0==arg1;
	}
	
}
