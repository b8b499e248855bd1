/*
 * Extends BaseResponse with address, start and end times, identifiers, price, a signature string,
 * a WXPayParams object and an ImageBean picture. Each field is stored exactly as set, with no
 * validation or conversion.
 */
package com.valdarel.sportsbar.data;

public class WXPayResponseBean extends BaseResponse
{

	/**
	 * Field names start with a capital letter, so the setters can assign them without this.,
	 * because the lowercase parameter names do not shadow them.
	 */
	private String Address;
	private String EndTime;
	private String Id;
	private WXPayParams Params;
	private ImageBean Pic;
	private String Price;
	private String Sign;
	private String StartTime;
	private String UserId;
	private String VenueName;

	public String getAddress()
	{
		return Address;
	}

	public void setAddress(String address)
	{
		Address = address;
	}

	public String getEndTime()
	{
		return EndTime;
	}

	public void setEndTime(String endTime)
	{
		EndTime = endTime;
	}

	public String getId()
	{
		return Id;
	}

	public void setId(String id)
	{
		Id = id;
	}

	public WXPayParams getParams()
	{
		return Params;
	}

	public void setParams(WXPayParams params)
	{
		Params = params;
	}

	public ImageBean getPic()
	{
		return Pic;
	}

	public void setPic(ImageBean pic)
	{
		Pic = pic;
	}

	public String getPrice()
	{
		return Price;
	}

	public void setPrice(String price)
	{
		Price = price;
	}

	public String getSign()
	{
		return Sign;
	}

	public void setSign(String sign)
	{
		Sign = sign;
	}

	public String getStartTime()
	{
		return StartTime;
	}

	public void setStartTime(String startTime)
	{
		StartTime = startTime;
	}

	public String getUserId()
	{
		return UserId;
	}

	public void setUserId(String userId)
	{
		UserId = userId;
	}

	public String getVenueName()
	{
		return VenueName;
	}

	public void setVenueName(String venueName)
	{
		VenueName = venueName;
	}

	/**
	 * Builds the text by concatenation, so null fields print as null and Params and Pic print
	 * through their own toString. The Sign value also appears in the output.
	 */
	@Override
	public String toString()
	{
		return "WXPayResponseBean [Address=" + Address + ", EndTime=" + EndTime + ", Id=" + Id + ", Params=" + Params + ", Pic=" + Pic + ", Price=" + Price + ", Sign=" + Sign + ", StartTime=" + StartTime
				+ ", UserId=" + UserId + ", VenueName=" + VenueName + "]";
	}

}
