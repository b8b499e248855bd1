/*
 * Fills one page of a category grid. Each cell shows the category name and a local icon picked
 * from the category id, and releasing a touch opens the venue list for that category through
 * MainActivity.goVenueListFragment. Each cell's holder keeps its position in the view tag, and the
 * touch listener reads it back at touch time to find the category. getParams resizes an icon
 * square to a fraction of the display width.
 */
package com.valdarel.sportsbar.adapter;

import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarel.sportsbar.MainActivity;
import com.valdarel.sportsbar.R;
import com.valdarel.sportsbar.data.CategoriesBean;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.List;

public class CategoriesGridAdapter extends BaseAdapter{
	List<CategoriesBean> list;
    private MainActivity mMainActivity;
	public static final int PAGE_SIZE = 6;
	public CategoriesGridAdapter(MainActivity activity ,List<CategoriesBean> list){
        mMainActivity = activity;
		this.list=list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Sets the width to 125/640 of the display width, using integer maths, and makes the height
	 * equal to it. For example, a 1080 px display gives 135000/640 = 210 px. The holder's existing
	 * params object is changed in place and returned.
	 */
	public ViewGroup.LayoutParams getParams(ViewHolder holder){
        Display display=mMainActivity.getWindowManager().getDefaultDisplay();

        ViewGroup.LayoutParams params =holder.iv_pic.getLayoutParams();
        params.width=display.getWidth()*125/640;
        params.height= params.width;
        return params;
    }
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only a null check is needed, because every cell this adapter builds carries this
		// ViewHolder in its tag.
		if (convertView == null ) {
			convertView = LayoutInflater.from(mMainActivity).inflate(
					R.layout.category_grid_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rewritten on every bind, so a reused cell reports its current position when touched.
		holder.index = position; 
		holder.tv_name.setText(list.get(position).getCategory_name());
		// No URL is passed, so the cell shows the local icon chosen from the category id.
		UrlImageViewHelper.setUrlDrawable(holder.iv_pic, null,
				getDefaultResource_nor(position));
		// A new listener is attached on each bind; it reads the position from the tag, not from
		// this call.
		convertView.setOnTouchListener(new GridItemOnClickListener());
		return convertView;
	}
	
	class ViewHolder {
		int index; 
		TextView tv_name;
		ImageView iv_pic;
	}
	
	class GridItemOnClickListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			ViewHolder holder = (ViewHolder) v.getTag();
			int index = holder.index;
			switch (event.getAction()) {
			// Only ACTION_UP navigates, but returning true below consumes every touch event on the
			// cell.
			case MotionEvent.ACTION_UP:
				getDefaultResource_nor(index);
				// Opens the venue list with a null first argument and this cell's category id.
				mMainActivity.goVenueListFragment(null,list.get(index).getCategory_id());
				break;
			}
			return true;
		}

	}
	
	/**
	 * Checks the category id string in turn; for example, "6" gives the football icon. Ids "10"
	 * and "7" share the fitness icon, and "0" or any unmatched id gets the more icon. A null id
	 * throws NullPointerException.
	 */
	private int getDefaultResource_nor(int position) {
		return list.get(position).getCategory_id().equals("1") ? R.drawable.btn_basketball_nor
				: list.get(position).getCategory_id().equals("2") ? R.drawable.btn_pingpong_nor
						: list.get(position).getCategory_id().equals("4") ? R.drawable.btn_swim_nor
								: list.get(position).getCategory_id().equals("6") ? R.drawable.btn_football_nor
										: list.get(position).getCategory_id().equals("5") ? R.drawable.btn_tennis_nor
												: list.get(position).getCategory_id().equals("3") ? R.drawable.btn_badminton_nor
														: list.get(position).getCategory_id().equals("10") ? R.drawable.btn_fitness_nor
																			: list.get(position).getCategory_id().equals("7") ? R.drawable.btn_fitness_nor
																					: list.get(position).getCategory_id().equals("18") ? R.drawable.btn_dance_nor
																							: list.get(position).getCategory_id().equals("19") ? R.drawable.btn_gymnasium_nor
																									: list.get(position).getCategory_id().equals("20") ? R.drawable.btn_billiards_nor
																											: list.get(position).getCategory_id().equals("21") ? R.drawable.btn_bowling_nor
																													: list.get(position).getCategory_id().equals("22") ? R.drawable.btn_golf_nor
																															: list.get(position).getCategory_id().equals("23") ? R.drawable.btn_martialart_nor
																																	: list.get(position).getCategory_id().equals("0") ? R.drawable.btn_more_nor
																						: R.drawable.btn_more_nor;
	}
	
	private int getDefaultResource_down(int position) {
		return list.get(position).getCategory_id().equals("1") ? R.drawable.btn_badminton_down
				: list.get(position).getCategory_id().equals("6") ? R.drawable.btn_pingpong_down
						: list.get(position).getCategory_id().equals("8") ? R.drawable.btn_swim_down
								: list.get(position).getCategory_id().equals("11") ? R.drawable.btn_football_down
										: list.get(position).getCategory_id().equals("12") ? R.drawable.btn_tennis_down
												: list.get(position).getCategory_id().equals("13") ? R.drawable.btn_basketball_down
														: list.get(position).getCategory_id().equals("16") ? R.drawable.btn_fitness_down
																	: list.get(position).getCategory_id().equals("7") ? R.drawable.btn_fitness_nor
																				: list.get(position).getCategory_id().equals("18") ? R.drawable.btn_dance_down
																						: list.get(position).getCategory_id().equals("19") ? R.drawable.btn_gymnasium_down
																								: list.get(position).getCategory_id().equals("20") ? R.drawable.btn_billiards_down
																										: list.get(position).getCategory_id().equals("21") ? R.drawable.btn_bowling_down
																												: list.get(position).getCategory_id().equals("22") ? R.drawable.btn_golf_down
																														: list.get(position).getCategory_id().equals("23") ? R.drawable.btn_martialart_down
																																: list.get(position).getCategory_id().equals("0") ? R.drawable.btn_more_down
																						:R.drawable.btn_more_down;
	}

}
