/*
 * Request body carrying a token and a numeric user id as public fields.
 */
package com.valdarel.sportsbar.data;

public class RedPackagePostObject {
    public String Token;
    public int UserId;
}
