/*
 * Order request body with a token, user, hall and field ids, and an int array of resource ids.
 */
package com.valdarel.sportsbar.data;

public class OrderPostObject {
	public String Token;
	public int UserId;
	public int HallId;
	public int[] ResId;
	public int FieldId;
}
