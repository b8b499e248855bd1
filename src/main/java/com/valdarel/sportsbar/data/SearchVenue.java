/*
 * Serializable holder of one public search word string.
 */
package com.valdarel.sportsbar.data;

import java.io.Serializable;

public class SearchVenue implements Serializable {

    public String word;
}
