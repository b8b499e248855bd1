/*
 * Response type describing a special-sale offer at a venue: address, effective date and time,
 * working-day text, hall id, image, usage rule and phone number. Each value has one getter and
 * setter pair, and toString lists all eight fields.
 */
package com.valdarel.sportsbar.data;

public class SpecialSaleResult extends BaseResponse{
    private String Addr;               //场馆地址
    /**
     * EffectDate and EffectTime stay strings; the class does not parse or check their format.
     */
    private String EffectDate;        //          项目有效开始日期
    private String EffectTime;        //          项目有效开始时间
    private String ExceptDate;        //          项目有效工作日
    /**
     * HallId is an int here, whereas OrderBean keeps its HallId as a String.
     */
    private int HallId;              //场馆ID
    private ImageBean Image;
    private String Rule;             //使用规则
    private String Tel;              //场馆联系电话
    
    
	public String getAddr() {
		return Addr;
	}
	public void setAddr(String addr) {
		Addr = addr;
	}
	public String getEffectDate() {
		return EffectDate;
	}
	public void setEffectDate(String effectDate) {
		EffectDate = effectDate;
	}
	public String getEffectTime() {
		return EffectTime;
	}
	public void setEffectTime(String effectTime) {
		EffectTime = effectTime;
	}
	public String getExceptDate() {
		return ExceptDate;
	}
	public void setExceptDate(String exceptDate) {
		ExceptDate = exceptDate;
	}
	public int getHallId() {
		return HallId;
	}
	public void setHallId(int hallId) {
		HallId = hallId;
	}
	public ImageBean getImage() {
		return Image;
	}
	public void setImage(ImageBean image) {
		Image = image;
	}
	public String getRule() {
		return Rule;
	}
	public void setRule(String rule) {
		Rule = rule;
	}
	public String getTel() {
		return Tel;
	}
	public void setTel(String tel) {
		Tel = tel;
	}
	/**
	 * Image is concatenated through its own toString, so this text depends on how ImageBean prints
	 * itself.
	 */
	@Override
	public String toString() {
		return "SpecialSaleResult [Addr=" + Addr + ", EffectDate=" + EffectDate + ", EffectTime=" + EffectTime
				+ ", ExceptDate=" + ExceptDate + ", HallId=" + HallId + ", Image=" + Image + ", Rule=" + Rule + ", Tel="
				+ Tel + "]";
	}
    
    
}
