/*
 * Serializable record of one hour slot with a goods id, hour label, float price, selection flag,
 * other-goods string, group flag and status string. isSelect is a mutable flag flipped through
 * setSelect, and nothing in the class ties it to status or price.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;

/**
 * 下单时的
 */
public class HourBean implements Serializable {
	/**
	 * Fixed serialVersionUID keeps earlier serialized instances readable as long as the field
	 * layout stays compatible.
	 */
	private static final long serialVersionUID = 6242317629705797781L;
	private String goods_id;
	private String hour;
	/**
	 * Price is a float, so values such as 0.1 are held only approximately.
	 */
	private float price;
	private boolean isSelect;
	private String otherGoods;

	private boolean isGroup;// 是否联票

	private String status;// 预约状态

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public float getPrice() {
		return price;
	}

	public void setPrice(float price) {
		this.price = price;
	}

	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getOtherGoods() {
		return otherGoods;
	}

	public void setOtherGoods(String otherGoods) {
		this.otherGoods = otherGoods;
	}

	/**
	 * Boolean fields named isX produce accessors that drop the prefix, here isGroup and setGroup,
	 * and isSelect and setSelect.
	 */
	public boolean isGroup() {
		return isGroup;
	}

	public void setGroup(boolean isGroup) {
		this.isGroup = isGroup;
	}

}
