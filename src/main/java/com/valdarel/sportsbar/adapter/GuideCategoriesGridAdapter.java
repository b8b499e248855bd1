/*
 * Shows sport categories in a grid where one cell at a time can be chosen. getView binds each
 * cell's name and an icon picked from the category id. The chosen cell gets its pressed form and
 * every other cell its normal form. Each cell also gets a touch listener that, on finger-up,
 * records the chosen position and category id, calls the registered OnGridItemClick and redraws
 * the grid. chooseIndex and chooseSportId hold the selection state that getSelectedId exposes.
 */
package com.valdarel.sportsbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdarel.sportsbar.R;
import com.valdarel.sportsbar.data.CategoriesBean;
import com.koushikdutta.urlimageviewhelper.UrlImageViewHelper;

import java.util.List;

public class GuideCategoriesGridAdapter extends BaseAdapter{
	private Context mContext;
	List<CategoriesBean> list;
	
	public static final int PAGE_SIZE = 6;
	
	/**
	 * Position of the chosen cell; -1 matches no position, so every icon starts in its normal
	 * form.
	 */
	private int chooseIndex = -1;
	
	
	/**
	 * Stores the caller's list itself, so later changes to it show once notifyDataSetChanged runs.
	 */
	public GuideCategoriesGridAdapter(Context context,List<CategoriesBean> objDataBeans){
		this.mContext = context;
		this.list = objDataBeans;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null){
			convertView = LayoutInflater.from(mContext).inflate(R.layout.guide_category_grid_item, null);			
			viewHolder = new ViewHolder();
			viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			viewHolder.iv_pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			convertView.setTag(viewHolder);
			
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The position is written into the holder on every bind, because recycled views move
		// between positions and the touch listener reads the index back from the tag.
		viewHolder.index = position;
		viewHolder.tv_name.setText(list.get(position).getCategory_name());
		// The pressed lookup also updates chooseSportId, so getSelectedId changes only when the
		// chosen cell is tapped or bound here.
		if(position==chooseIndex){
			// A null URL is passed, so the helper is given only the local drawable chosen by
			// category id.
			UrlImageViewHelper.setUrlDrawable(viewHolder.iv_pic, null, getDefaultResource_down(position));
		}else{
			UrlImageViewHelper.setUrlDrawable(viewHolder.iv_pic, null, getDefaultResource_nor(position));
		}
		GridItemOnClickListener listener = new GridItemOnClickListener();
		convertView.setOnTouchListener(listener);
		return convertView;
	}
	
	class GridItemOnClickListener implements View.OnTouchListener{
		@Override
		public boolean onTouch(View view, MotionEvent event) {
			// Returning true below consumes every touch event, so ACTION_UP is the only action
			// that selects a cell.
			ViewHolder viewHolder = (ViewHolder)view.getTag();
			int dataIndex = viewHolder.index;
			switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// The callback runs before notifyDataSetChanged. Inside onItemClick, getSelectedId
				// already returns the tapped category.
				chooseIndex = dataIndex;
				// Integer.valueOf throws NumberFormatException if the category id is not numeric.
				chooseSportId = Integer.valueOf(list.get(dataIndex).getCategory_id());
				if(gridItemClick!=null){
					gridItemClick.onItemClick();
				}
				notifyDataSetChanged();
				break;
			default:
				break;
			}
			return true;
		}
	}
	
	/**
	 * May stay null; a tap then still updates the selection and redraws, it just notifies no one.
	 */
	private OnGridItemClick gridItemClick;
	public interface OnGridItemClick{
		public void onItemClick();
	}
	public void setOnGridItemClick(OnGridItemClick click){
		this.gridItemClick = click;
	}
	
	
	/**
	 * Maps the category id string to its normal icon, for example "6" gives img_football; "0" and
	 * any id not listed fall back to btn_more_nor.
	 */
	private int getDefaultResource_nor(int pos){
		return list.get(pos).getCategory_id().equals("1")?R.drawable.img_basket:
			   list.get(pos).getCategory_id().equals("2")?R.drawable.img_pingpang:
			   list.get(pos).getCategory_id().equals("7")?R.drawable.img_yaling:
			   list.get(pos).getCategory_id().equals("6")?R.drawable.img_football:
			   list.get(pos).getCategory_id().equals("5")?R.drawable.img_tennis:
			   list.get(pos).getCategory_id().equals("3")?R.drawable.img_yumao://羽毛球
			   list.get(pos).getCategory_id().equals("10")?R.drawable.btn_fitness_nor://健身
			   list.get(pos).getCategory_id().equals("17")?R.drawable.btn_yoga_nor://瑜伽
			   list.get(pos).getCategory_id().equals("18")?R.drawable.btn_dance_nor://舞蹈
			   list.get(pos).getCategory_id().equals("19")?R.drawable.btn_gymnasium_nor://体操
			   list.get(pos).getCategory_id().equals("20")?R.drawable.btn_billiards_nor://台球
			   list.get(pos).getCategory_id().equals("21")?R.drawable.btn_bowling_nor://保龄球
			   list.get(pos).getCategory_id().equals("22")?R.drawable.btn_golf_nor://高尔夫
			   list.get(pos).getCategory_id().equals("23")?R.drawable.btn_martialart_nor:
			   list.get(pos).getCategory_id().equals("0")?R.drawable.btn_more_nor:R.drawable.btn_more_nor;
	}
	
	/**
	 * Stays 0 until a cell has been tapped.
	 */
	private int chooseSportId = 0;
	
	public int getSelectedId(){
		return chooseSportId;
	}
	
	// Also remembers the category id of the selected item
	private int getDefaultResource_down(int pos){
		// Only ids 1, 2, 3, 5, 6 and 7 have their own pressed icon; any other id, for example
		// "10", shows btn_more_down while chosen.
		chooseSportId =Integer.valueOf(list.get(pos).getCategory_id() );
		return list.get(pos).getCategory_id().equals("1")?R.drawable.img_basket_pressed:
			list.get(pos).getCategory_id().equals("2")?R.drawable.img_pingpang_pressed:
			list.get(pos).getCategory_id().equals("7")?R.drawable.img_yaling_pressed:
			   list.get(pos).getCategory_id().equals("6")?R.drawable.img_football_pressed:
			   list.get(pos).getCategory_id().equals("5")?R.drawable.img_tennis_pressed:
			   list.get(pos).getCategory_id().equals("3")?R.drawable.img_yumao_pressed:
			   R.drawable.btn_more_down;
	}
	
	/**
	 * Per-cell view cache kept as the cell's tag, so findViewById runs only when a cell is first
	 * inflated.
	 */
	class ViewHolder{
		int index;
		TextView tv_name ;
		ImageView iv_pic;
	}
}
