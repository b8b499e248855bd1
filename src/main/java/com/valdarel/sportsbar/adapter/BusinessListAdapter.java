/*
 * Fills a list with two row kinds, venue rows and ad banner rows, chosen by each BusinessBean's
 * item type. getView reuses a recycled row only when its tag holds the matching holder class, and
 * otherwise inflates the matching layout. Ad rows show an image that opens the bean's ad URL in
 * WebviewActivity. Venue rows show name, distance, price or sale tag, address, phone and image.
 * setBusinessList only swaps the list reference, so the caller has to notify the adapter
 * afterwards.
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

import com.valdarel.sportsbar.R;
import com.valdarel.sportsbar.WebviewActivity;
import com.valdarel.sportsbar.data.BusinessBean;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BusinessListAdapter extends BaseAdapter{
    public static final int TYPE_BUSINESS = 0;
    /**
     * TYPE_ADS is 1, the value that getView's case 1 treats as an ad row.
     */
    public static final int TYPE_ADS = TYPE_BUSINESS + 1;
	Activity mContext;
	List<BusinessBean> mBusinessList = new ArrayList<BusinessBean>();
	private ArrayList<Integer> typeList = new ArrayList<Integer>();
	
	public BusinessListAdapter(Context context,List<BusinessBean> businessList){
		// The cast requires an Activity; any other Context throws ClassCastException here.
		mContext = (Activity) context;
		mBusinessList = businessList;
	}
	
	public void setBusinessList(List<BusinessBean> businessList){
		mBusinessList = businessList;
	}
	
	public void setTypeList(ArrayList<Integer> typeList){
		this.typeList = typeList;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows.
		return mBusinessList == null?0:mBusinessList.size();
	}

	@Override
	public Object getItem(int position) {
		return mBusinessList == null?null:mBusinessList.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public int getViewTypeCount() {
		// Because getItemViewType returns the bean's item type directly, every item type must be 0
		// or 1 to stay below this count of 2.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return mBusinessList.get(position).getItemType();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final BusinessBean bean = mBusinessList.get(position);
		switch (bean.getItemType()) {
		case 1:
			AdViewHolder adViewHolder;
			// The instanceof check keeps a recycled venue row from being cast to an ad holder.
			if(convertView == null||!(convertView.getTag() instanceof AdViewHolder)){
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_business_ad, null);
				adViewHolder = new AdViewHolder();
				adViewHolder.iv_img = (ImageView) convertView.findViewById(R.id.ivAd);
				
				convertView.setTag(adViewHolder);
			}else{
				adViewHolder = (AdViewHolder) convertView.getTag();
			}
			
			UrlImageViewHelper.setUrlDrawable(adViewHolder.iv_img, bean.getImage().getImageUrl(),
					R.drawable.default_business);
			
			// The listener captures this position's bean, and each bind replaces it, so a reused
			// row opens its current ad.
			adViewHolder.iv_img.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext,WebviewActivity.class);
					intent.putExtra("go_to_url", bean.getAdvUrl());
					mContext.startActivity(intent);
				}
			});
			break;
			
		default:
			ViewHolder holder ;
			 if (convertView == null||!(convertView.getTag() instanceof ViewHolder)) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.adapter_business_item, null);

				holder = new ViewHolder();

				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_licheng = (TextView) convertView
						.findViewById(R.id.tv_licheng);
				holder.tv_price = (TextView) convertView
						.findViewById(R.id.tv_price);
				holder.tv_area = (TextView) convertView
						.findViewById(R.id.tv_area);
				holder.iv_img = (ImageView) convertView.findViewById(R.id.iv_img);
				holder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);

			 	convertView.setTag(holder);
			 } else {
				 holder = (ViewHolder) convertView.getTag();
			 }
	            holder.index = position;
	            holder.tv_name.setText(mBusinessList.get(position).getTitle());
	            // A null distance becomes "0". The value is divided by 1000 and shown with two
	            // decimals before the km suffix, e.g. "1534" gives 1.534 and shows 1.53. A
	            // non-numeric string makes Double.valueOf throw NumberFormatException.
	            String licheng= mBusinessList.get(position).getDistance();
				if(licheng == null)
					licheng = "0";
	            DecimalFormat df = new DecimalFormat("######0.00");
	            holder.tv_licheng.setText("距您"+df.format(Double.valueOf(licheng)/1000)+"km");
	            
	            // Sale types 2 and 1 both show the sale tag, or an empty string when it is null;
	            // any other type shows the price followed by "元起".
	            if(mBusinessList.get(position).getSaleType()==2){//折扣
	            	holder.tv_price.setText(mBusinessList.get(position).getSaleTag()==null?"":mBusinessList.get(position).getSaleTag());
	            	
	            }else if(mBusinessList.get(position).getSaleType()==1){//打包
	            	holder.tv_price.setText(mBusinessList.get(position).getSaleTag()==null?"":mBusinessList.get(position).getSaleTag());
	            }else{//普通
	            	holder.tv_price.setText(mBusinessList.get(position).getPrice()+"元起");
	            }
	            
	            // An empty or null address or phone clears the text, so a recycled row does not
	            // keep an earlier venue's values.
	            if(mBusinessList.get(position).getAddress()!=null&&!mBusinessList.get(position).getAddress().equals("")){
	            	holder.tv_area.setText("地址: "+mBusinessList.get(position).getAddress());
	            }else{
	            	holder.tv_area.setText("");
	            }
	            if(mBusinessList.get(position).getTele()!=null&&!mBusinessList.get(position).getTele().equals("")){
	            	holder.tv_phone.setText("电话: "+mBusinessList.get(position).getTele());
	            }else{
	            	holder.tv_phone.setText("");
	            }
	          // The default_business drawable is the fallback image for the row.
	          UrlImageViewHelper.setUrlDrawable(holder.iv_img, mBusinessList.get(position).getImage().getImageUrl(),
	                R.drawable.default_business);
			break;
		}
		
		
		return convertView;
	}

	 /**
	  * Caches one venue row's views; index is updated on each bind.
	  */
	 class ViewHolder {
		int index;
		TextView tv_name;
		TextView tv_licheng;
		TextView tv_price;
		TextView tv_area;
		ImageView iv_img;
		TextView tv_phone;
		
	}
	 
	/**
	 * Caches the single image of an ad row.
	 */
	class AdViewHolder{
		ImageView iv_img;
	}
	
}
