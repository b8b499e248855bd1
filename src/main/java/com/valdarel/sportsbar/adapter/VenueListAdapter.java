/*
 * Lists venues with name, distance from the user, prices, a sub-region tag and an image. Each bind
 * reads the saved user location through DBUtil and measures the distance to the venue with
 * Help.getDistance. Tapping a row reads the position kept in its tag and opens
 * BusinessDetailActivity with the venue's category and business ids in a Bundle.
 */
package com.valdarel.sportsbar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdarel.sportsbar.BusinessDetailActivity;
import com.valdarel.sportsbar.R;
import com.valdarel.sportsbar.data.LocationData;
import com.valdarel.sportsbar.data.VenueListBean;
import com.valdarel.sportsbar.util.DBUtil;
import com.valdarel.sportsbar.util.Help;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.List;

public class VenueListAdapter extends BaseAdapter{
	Activity mContext;
	List<VenueListBean> venue_list;
	int type = 0;
	
	public VenueListAdapter(Context context,List<VenueListBean> list){
		// The context is cast to Activity, so a plain Context throws ClassCastException; the row
		// click later calls startActivity on it.
		this.mContext = (Activity) context;
		this.venue_list = list;
	}
	
	
	@Override
	public int getCount() {
		return venue_list.size();
	}

	@Override
	public Object getItem(int position) {
		return venue_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_index_heat_item, null);
			
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.tv_licheng =(TextView) convertView.findViewById(R.id.tv_licheng);
			viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			viewHolder.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
			viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			viewHolder.rlt_hot = (RelativeLayout) convertView.findViewById(R.id.rlt_hot);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Stored on every bind because the view may be recycled from another position and the
		// click listener reads this index.
		viewHolder.index = position;
		viewHolder.tv_name.setText(venue_list.get(position).getName());
		// Coordinates are strings; Double.valueOf throws NumberFormatException on non-numeric text
		// and NullPointerException on null.
		double longt = Double.valueOf(venue_list.get(position).getLongitude());
		double lati = Double.valueOf(venue_list.get(position).getLatitude());
		// The user location is fetched for each row bound, so a newly saved location shows as rows
		// are redrawn.
		LocationData locationData = DBUtil.getLocationData(mContext);
		double userLongitude = Double.valueOf(locationData.getLongitude());
		double userLatitude = Double.valueOf(locationData.getLatitude());
    	// Help.getDistance takes the venue's latitude and longitude first, then the user's; the
    	// result goes through Help.getDecimalFormat with 2 and gets a km suffix.
    	viewHolder.tv_licheng.setText(	Help.getDecimalFormat(2, Help.getDistance(lati, longt, userLatitude, userLongitude))+"km");
		if(venue_list.get(position).getPromote_price()!=null && !venue_list.get(position).getPromote_price().equals("0")){
			viewHolder.tv_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			viewHolder.tv_promote_price.setVisibility(View.VISIBLE);
			viewHolder.tv_price.setVisibility(View.VISIBLE);
			float promote_price = Float.valueOf(venue_list.get(position).getPromote_price());
			viewHolder.tv_promote_price.setText("￥"+Help.toValidPriceString(promote_price));
			float price = Float.valueOf(venue_list.get(position).getPrice());
			viewHolder.tv_price.setText("￥"+Help.toValidPriceString(price));
		}else{
			viewHolder.tv_promote_price.setVisibility(View.GONE);
			viewHolder.tv_price.setVisibility(View.GONE);
			viewHolder.tv_promote_price.getPaint().setStrikeThruText(false);
			viewHolder.tv_promote_price.setVisibility(View.VISIBLE);
			float price = Float.valueOf(venue_list.get(position).getPrice());
			viewHolder.tv_promote_price.setText("￥"+Help.toValidPriceString(price));
		}
		// The area text and image come from a non-empty sub-region, and are cleared otherwise.
		if(venue_list.get(position).getSub_region()!=null && !venue_list.get(position).getSub_region().equals("")){
			// The sub-region is wrapped in 【】 brackets, so North becomes 【North】.
			viewHolder.tv_area.setText("【"+venue_list.get(position).getSub_region()+"】");
			UrlImageViewHelper.setUrlDrawable(viewHolder.iv_img, venue_list.get(position).getIndex_image(),R.drawable.default_business);
		}else{
			viewHolder.tv_area.setText("");
			// A null URL is given so a recycled row drops its previous image and is given the
			// default drawable.
			UrlImageViewHelper.setUrlDrawable(viewHolder.iv_img, null, R.drawable.default_business);
		}
		
		if(venue_list.get(position).getCan_order().equals("1")){
			viewHolder.btn_book.setVisibility(View.VISIBLE);
			viewHolder.btn_book.setOnClickListener(new Button.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
		}

		MyOnItemCLickListner listener = new MyOnItemCLickListner();
		convertView.setOnClickListener(listener);
		
		return convertView;
	}
	
	class MyOnItemCLickListner implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			ViewHolder viewHolder = (ViewHolder)view.getTag();
			int index = viewHolder.index;
			// Both ids are passed on as strings exactly as the bean holds them, under the keys
			// category_id and business_id.
			String category_id = venue_list.get(index).getCategory_id();
			String business_id = venue_list.get(index).getBusiness_id();
			
			Intent intent = new Intent(mContext,BusinessDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("category_id", category_id);
			bundle.putString("business_id", business_id);
			intent.putExtras(bundle);
			mContext.startActivity(intent);
		}
	}
	
	
	/**
	 * Per-row view cache kept in the view's tag; index is rewritten on each bind.
	 */
	class ViewHolder{
		int index;
		TextView tv_name ,tv_price,tv_promote_price,tv_licheng,tv_area;
		LinearLayout llt_promote,llt_price;
		ImageView iv_img;
		RelativeLayout rlt_hot;
		Button btn_book;
	}
}
