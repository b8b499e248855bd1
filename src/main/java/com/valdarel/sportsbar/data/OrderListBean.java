/*
 * Response type holding a list of OrderBean entries on top of BaseResponse.
 */
package com.valdarel.sportsbar.data;

import java.util.ArrayList;
import java.util.List;

public class OrderListBean extends BaseResponse{

	/**
	 * Starts as an empty ArrayList, so the getter returns a non-null list until setOrderListBean
	 * replaces it, possibly with null.
	 */
	private List<OrderBean> Orders = new ArrayList<OrderBean>();
	
	public List<OrderBean> getOrderListBean(){
		return Orders;
	}
	
	public void setOrderListBean(List<OrderBean> orderListBean) {
		this.Orders = orderListBean;
	}

	@Override
	public String toString() {
		return "OrderListBean [orderListBean=" + Orders + "]";
	}
}
