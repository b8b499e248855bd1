/*
 * Fills a popup list with the names of SimpleItem entries, colouring the selected entry orange_btn
 * and the rest color_63. Selection comes from each item's isSelect, so the caller changes the
 * items and then refreshes the list. getItem returns the position, not the item, so callers read
 * adapterList themselves.
 */
package com.valdarel.sportsbar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valdarel.sportsbar.R;
import com.valdarel.sportsbar.data.SimpleItem;

import java.util.List;

public class BusinessPopupListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    private List<SimpleItem> adapterList;

    class ViewHolder {
        TextView list_item; // 浮动窗口列表项
    }

    public BusinessPopupListAdapter(Context context, List<SimpleItem> tempAdapterList) {
        mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        adapterList = tempAdapterList;
    }

    public int getCount() {
        return adapterList.size();
    }

    public Object getItem(int position) {
        // Returns the boxed position, not the SimpleItem.
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Recycled rows keep their holder in the tag; only the text and colour are rebound.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.adapter_pop_list_item, null);
            holder.list_item = (TextView) convertView.findViewById(R.id.pop_list_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.list_item.setText(adapterList.get(position).getName());
        // The colour is set on both branches because a recycled row would otherwise keep the
        // previous entry's colour.
        if(adapterList.get(position).isSelect())
            holder.list_item.setTextColor(mContext.getResources().getColor(R.color.orange_btn));
        else
            holder.list_item.setTextColor(mContext.getResources().getColor(R.color.color_63));
        return convertView;
    }
}
