/*
 * Callback through which a caller fills in the SwipeMenu passed to create.
 */
package com.valdarel.sportsbar.view;

public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
