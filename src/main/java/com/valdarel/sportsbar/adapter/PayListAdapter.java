/*
 * Lists booking orders, showing venue, field, time range, price and a status label per row. Unpaid
 * orders (status "0") also get a pay area whose click opens PayOrderActivity with the order's
 * details as extras, plus a countdown to the payment deadline. The countdown is kept current by a
 * self-reposting Runnable on a static Handler: startTimer begins it, and each second it rebinds
 * every visible row whose pay area is shown, through updateView. setListView must be called before
 * startTimer or updateView.
 */
package com.valdarel.sportsbar.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valdarel.sportsbar.PayOrderActivity;
import com.valdarel.sportsbar.R;
import com.valdarel.sportsbar.data.OrderBean;
import com.valdarel.sportsbar.util.DateUtils;
import com.valdarel.sportsbar.widget.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

public class PayListAdapter extends BaseAdapter{
	
	/**
	 * Starts empty so the one-argument constructor gives zero rows rather than a null list.
	 */
	private List<OrderBean> list = new ArrayList<OrderBean>();
	private Context context;
	 /**
	  * Static, so one Handler is shared by all instances; Handler() binds to the Looper of the
	  * thread that first loads this class.
	  */
	 static Handler handler = new Handler();

	public PayListAdapter(Context context){
		this.context = context;
	}
	
	public PayListAdapter(Context context,List<OrderBean> orders){
		this.context = context;
		this.list = orders;
	}
	public List<OrderBean> getList() {
		return list;
	}
	/**
	 * Replaces the list and redraws at once, while the two-argument constructor only stores it.
	 */
	public void setList(List<OrderBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public OrderBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final OrderBean order = list.get(position);
		ViewHolder viewHolder = null;
		if(convertView==null){
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_paylist_item2, null);
			viewHolder.tvOrderId = (TextView) convertView.findViewById(R.id.tvOrderId);
			viewHolder.llPay = (ViewGroup) convertView.findViewById(R.id.llPay);
			viewHolder.tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			viewHolder.tvStatus = (TextView) convertView.findViewById(R.id.tvStatus1);
			viewHolder.tvStatusPay = (TextView) convertView.findViewById(R.id.tvStatus);
			viewHolder.tvAreaName = (TextView) convertView.findViewById(R.id.tvAreaName);
			viewHolder.tvOrderTime = (TextView) convertView.findViewById(R.id.tvOrderTime);
			viewHolder.tvPayRemainTime = (TextView) convertView.findViewById(R.id.tvPayRemainTime);
			viewHolder.tvOrderFiled = (TextView) convertView.findViewById(R.id.tvOrderFiled);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (com.valdarel.sportsbar.adapter.PayListAdapter.ViewHolder) convertView.getTag();
		}
			// Start and end times are held as seconds in strings; multiplying by 1000 gives
			// milliseconds for DateUtils, and Long.valueOf throws if either is not numeric.
			String startTime = DateUtils.getDate2(Long.valueOf(order.getStarttime())*1000);
			String endTime = DateUtils.getDate2(Long.valueOf(order.getEndtime())*1000);
			String orderTime = startTime + "  -  " + endTime;
			viewHolder.tvOrderTime.setText(orderTime);
			viewHolder.tvOrderFiled.setText(order.getFieldName());
			viewHolder.tvPrice.setText("总价: "+order.getPrice());
			viewHolder.tvAreaName.setText(order.getVenueName());
			// setStatus both returns the label and sets the status view's enabled flag.
			String status = setStatus(order, viewHolder.tvStatus, convertView);
			viewHolder.tvStatus.setText(status);
			// Rows are recycled, so the pay area is explicitly shown or hidden on every bind.
			if(order.getStatus().equals("0")){
				viewHolder.llPay.setVisibility(View.VISIBLE);
				viewHolder.llPay.setTag(2131165391+position);
				// The remaining time set next is the deadline minus now: for an order whose max
				// time was 5 minutes ago it is 15 - 5 = 10 minutes, or 600000 ms, formatted by
				// DateUtils.getDate3.
				viewHolder.tvStatusPay.setText("去支付");
				// payment deadline is 15 minutes after the order time
				viewHolder.tvPayRemainTime.setText(DateUtils.getDate3(order.getMaxLongTime()+(15*60*1000)-System.currentTimeMillis()));
				// Each bind sets a fresh listener capturing this row's order, so a recycled row
				// never opens the previous one.
				viewHolder.llPay.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
				    	Intent payOrder = new Intent(context,PayOrderActivity.class);
				    	payOrder.putExtra("order_id", order.getId());
				    	payOrder.putExtra("order_addr", order.getAddress());
				    	payOrder.putExtra("order_startTime", order.getStarttime());
				    	payOrder.putExtra("order_endTime", order.getEndTime());
				    	payOrder.putExtra("order_price", order.getPrice());
				    	payOrder.putExtra("order_venueName", order.getVenueName());
				    	payOrder.putExtra("order_start_time", String.valueOf(order.getMaxLongTime()));
				    	context.startActivity(payOrder);
					}
				});
			}else{
				viewHolder.llPay.setVisibility(View.GONE);
			}
			// The order-id text is filled with the start time formatted by DateUtils.getDate1, not
			// with the order's id.
			viewHolder.tvOrderId.setText(DateUtils.getDate1(Long.valueOf(order.getStarttime())*1000));
		return convertView;
	}
	
	/**
	 * Maps status codes "0" to "8" to labels, and any other code keeps the default label. Code "2"
	 * disables the status view and codes 0 and 3 to 8 enable it, while code "1" leaves the flag as
	 * it was.
	 */
	private String setStatus(OrderBean order,TextView tvStatus,View convertView){
    	String status = "未使用";
	    	if("0".equals(order.getStatus())){
	    		status = "未支付";
	    		tvStatus.setEnabled(true);
	    	}else if("1".equals(order.getStatus())){
		    	status = "确认中";
	    	}else if("2".equals(order.getStatus())){
		    	status = "已确认";
		    	tvStatus.setEnabled(false);
	    	}else if("3".equals(order.getStatus())){
		    	status = "超时未支付";
		    	tvStatus.setEnabled(true);
	    	}else if("4".equals(order.getStatus())){
		    	status = "订场被运营拒绝";
		    	tvStatus.setEnabled(true);
	    	}else if("5".equals(order.getStatus())){
		    	status = "退款中";
		    	tvStatus.setEnabled(true);
	    	}else if("6".equals(order.getStatus())){
		    	status = "已取消";
		    	tvStatus.setEnabled(true);
	    	}else if("7".equals(order.getStatus())){
		    	status = "已过期";
		    	tvStatus.setEnabled(true);
	    	}else if("8".equals(order.getStatus())){
		    	status = "已消费";
		    	tvStatus.setEnabled(true);
	    	}
    	return status;
    }
	
	private static class ViewHolder {
		private TextView tvOrderId;
		private TextView tvOrderFiled;
		private TextView tvStatusPay;
		private TextView tvPrice;
		private ViewGroup llPay;
		private TextView tvAreaName;
		private TextView tvStatus;
		private TextView tvOrderTime;
		private TextView tvPayRemainTime;
		private RoundedImageView ivImg;
	}
	
	private ListView payListView;
	
	public void setListView(ListView view){
		this.payListView = view;
	}
	
    /**
     * Rebinds one row in place without redrawing the whole list. The row's child index is its
     * position minus the first visible position, e.g. item 7 with 5 first visible is child 2, and
     * positions before the first visible one are skipped.
     */
    public void updateView(int itemIndex){
        //得到第一个可显示控件的位置，  
        int visiblePosition = payListView.getFirstVisiblePosition(); 
        //只有当要更新的view在可见的位置时才更新，不可见时，跳过不更新  
        if(itemIndex - visiblePosition >= 0){
            //得到要更新的item的view  
            View view = ((ViewGroup) payListView.getChildAt(itemIndex - payListView.getFirstVisiblePosition())).getChildAt(0); 
            //调用Adapter.getView方法重新填充  
            getView(itemIndex, view, payListView);  
        } 
    } 
    private Runnable runnable = new Runnable() {
    	   @Override
    	   public void run() {  
    	    // Reposts itself before updating, so each run schedules the next one a second later
    	    // until stopTimer removes it.
    	    handler.postDelayed(this, 1000);//每隔1s执行 
    	    for(int i = payListView.getFirstVisiblePosition() ; i<= payListView.getLastVisiblePosition(); i++){
    	    	// Only rows whose pay area is visible, the unpaid orders, are rebound, so just
    	    	// their countdown text advances.
    	    	ViewGroup lay = (ViewGroup) ((ViewGroup) payListView.getChildAt(i- payListView.getFirstVisiblePosition())).getChildAt(0).findViewById(R.id.llPay);
    	    	if(lay.getVisibility()==View.VISIBLE){
    	    		updateView(i);
    	    	}
    	    }
    	   }  
    };
    public void startTimer(){
    	  // Runs the first tick at once on the calling thread; later ticks come from the handler.
    	  runnable.run(); 
    }
    /**
     * Ends the chain that startTimer began, so the screen can let go of this adapter when it is
     * destroyed.
     */
    public void stopTimer(){
    	  handler.removeCallbacks(runnable);
    }
}
