/*
 * Plain bean describing one order: creation time, venue, field and hall data, start and end times,
 * price and status strings, a picture, and the user id. It is the element type of OrderListBean
 * and does not implement Serializable. Start and end times each have two accessor pairs that read
 * and write the same field.
 */
package com.valdarel.sportsbar.data;

public class OrderBean {

	/**
	 * getMaxLongTime returns this value multiplied by 1000.
	 */
	private long CreateTime;
	private String Address;
	private String EndTime;
	private String FieldName;
	private String HallId;
	private String Id;
	private String Price;
	private ImageBean Pic;
	private String StartTime;
	private String Status;
	private String UserId;
	private String VenueName;
	
	
	
	/**
	 * Multiplies CreateTime by the long literal 1000L, so the product stays in long arithmetic,
	 * e.g. a stored 1500 returns 1500000.
	 */
	public long getMaxLongTime() {
		return CreateTime * 1000L;
	}

	/**
	 * Stores the argument in CreateTime without scaling, so getMaxLongTime then returns 1000 times
	 * the value passed here.
	 */
	public void setMaxLongTime(long maxLongTime) {
		this.CreateTime = maxLongTime;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		this.Status = status;
	}

	public String getFieldName() {
		return FieldName;
	}

	public void setFieldName(String fieldName) {
		this.FieldName = fieldName;
	}

	public ImageBean getPic() {
		return Pic;
	}

	public void setPic(ImageBean pic) {
		this.Pic = pic;
	}

	public String getHallId() {
		return HallId;
	}

	public void setHallId(String hallId) {
		this.HallId = hallId;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		this.Id = id;
	}

	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		this.UserId = userId;
	}

	/**
	 * getStarttime/setStarttime and getStartTime/setStartTime share the StartTime field, so a
	 * write through either pair is seen by both.
	 */
	public String getStarttime() {
		return StartTime;
	}

	public void setStarttime(String starttime) {
		this.StartTime = starttime;
	}

	/**
	 * getEndtime/setEndtime and getEndTime/setEndTime share the EndTime field in the same way.
	 */
	public String getEndtime() {
		return EndTime;
	}

	public void setEndtime(String endtime) {
		this.EndTime = endtime;
	}

	public String getVenueName() {
		return VenueName;
	}

	public void setVenueName(String venuename) {
		this.VenueName = venuename;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		this.StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		this.EndTime = endTime;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String address) {
		this.Address = address;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		this.Price = price;
	}

	/**
	 * The printed form leaves out CreateTime, FieldName, HallId and Pic.
	 */
	@Override
	public String toString() {
		return "OrderBean [Id=" + Id + ", UserId=" + UserId + ", Starttime=" + StartTime
	 			+ ", Endtime=" + EndTime + ", Venuename=" + VenueName + ", Address="
		 +
			 Address + ", Price=" + Price + ", Status=" + Status + "]";
	}
	
	
}
