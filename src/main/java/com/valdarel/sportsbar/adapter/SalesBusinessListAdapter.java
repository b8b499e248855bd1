/*
 * Lists businesses with title, brief, a price or sale tag, a read count and an image loaded from a
 * URL. Tapping a row looks up its business through the position saved in the row's tag and opens
 * BusinessFreeDetailActivity with its title, coordinates and id.
 */
package com.valdarel.sportsbar.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarel.sportsbar.BusinessFreeDetailActivity;
import com.valdarel.sportsbar.R;
import com.valdarel.sportsbar.data.BusinessBean;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.List;

public class SalesBusinessListAdapter extends BaseAdapter{
	private Activity mContext;
	private List<BusinessBean> mBusinessList;
	private int type = 0;
	
	public SalesBusinessListAdapter(Context context,List<BusinessBean> businessList){
		// The context is cast to Activity, so passing any other Context throws ClassCastException
		// here.
		this.mContext = (Activity) context;
		this.mBusinessList = businessList;
	}
	
	/**
	 * Only swaps the list; the caller must call notifyDataSetChanged for the rows to show it.
	 */
	public void setBusinessList(List<BusinessBean> businessList){
		this.mBusinessList = businessList;
	}
	
	
	@Override
	public int getCount() {
		return mBusinessList.size();
	}

	@Override
	public Object getItem(int position) {
		return mBusinessList.get(position);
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
			viewHolder.tv_desc = (TextView) convertView.findViewById(R.id.tv_desc);
			viewHolder.tv_price =(TextView) convertView.findViewById(R.id.tv_price);
			viewHolder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
			viewHolder.tv_read = (TextView) convertView.findViewById(R.id.tv_read);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Saved on every bind because recycled views change position and the click listener reads
		// it from the tag.
		viewHolder.index = position;
		viewHolder.tv_name.setText(mBusinessList.get(position).getTitle());
		viewHolder.tv_desc.setText(mBusinessList.get(position).getBrief());
		// Sale types 1 and 2 both show the sale tag text; any other type shows the price with the
		// "元起" suffix.
		if(mBusinessList.get(position).getSaleType()==2){
			viewHolder.tv_price.setText(mBusinessList.get(position).getSaleTag());
		}else if(mBusinessList.get(position).getSaleType()==1){
			viewHolder.tv_price.setText(mBusinessList.get(position).getSaleTag());
		}else{
			viewHolder.tv_price.setText(mBusinessList.get(position).getPrice()+"元起");
		}
		Integer virtualVisitedCount = mBusinessList.get(position).getReadCount();
		// A null read count is shown as 0 instead of throwing.
		viewHolder.tv_read.setText(virtualVisitedCount==null?"0人浏览":virtualVisitedCount.toString()+"人浏览");
		// getImage() must not return null here; R.drawable.default_business is handed to the
		// helper as the fallback image.
		UrlImageViewHelper.setUrlDrawable(viewHolder.iv_img, mBusinessList.get(position).getImage().getImageUrl(),R.drawable.default_business);
		MyOnItemCLickListner listener = new MyOnItemCLickListner();
		convertView.setOnClickListener(listener);
		return convertView;
	}
	class MyOnItemCLickListner implements View.OnClickListener{

		@Override
		public void onClick(View view) {
			ViewHolder viewHolder = (ViewHolder)view.getTag();
			int index = viewHolder.index;
			
			// The index comes from the tapped row's holder, so it is the position bound last to
			// that view, not the one current when the listener was made.
			BusinessBean businessBean = mBusinessList.get(index);
			int business_id = businessBean.getId();
			
			String venueName = businessBean.getTitle();
			String lat = businessBean.getLatitude();
			String lon = businessBean.getLongitude();
			
			Intent intent = new Intent(mContext,BusinessFreeDetailActivity.class);
			intent.putExtra("venueName", venueName);
			intent.putExtra("Latitude", lat);
			intent.putExtra("Longitude", lon);
			// business_id goes in as an int, while Latitude and Longitude stay strings as the bean
			// holds them.
			intent.putExtra("business_id", business_id);
			mContext.startActivity(intent);
		}
	}
	
	
	class ViewHolder{
		int index;
		TextView tv_name ,tv_desc,tv_price,tv_read;
		ImageView iv_img;
	}
}
