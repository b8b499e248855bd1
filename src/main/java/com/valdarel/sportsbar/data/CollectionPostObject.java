/*
 * A user id and a token as two public fields, with no behaviour.
 */
package com.valdarel.sportsbar.data;

/**
 * 收藏网络请求参数
 */
public class CollectionPostObject {
	public int UserId;
	public String Token;
}
