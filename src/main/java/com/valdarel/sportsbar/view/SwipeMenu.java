package com.valdarel.sportsbar.view;

import java.util.ArrayList;
import java.util.List;

/** The items a SwipeMenuCreator puts in the menu shown beside a swiped row. */
public class SwipeMenu {

	private final List<SwipeMenuItem> mItems = new ArrayList<SwipeMenuItem>();

	public void addMenuItem(SwipeMenuItem item) {
		mItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return mItems;
	}
}
