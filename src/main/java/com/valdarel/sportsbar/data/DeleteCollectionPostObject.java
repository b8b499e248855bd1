/*
 * A user id and a token as public fields, named in lower camel case here.
 */
package com.valdarel.sportsbar.data;

/**
 * 删除网络请求参数
 */
public class DeleteCollectionPostObject {
	public int userId;
	public String token;
}
