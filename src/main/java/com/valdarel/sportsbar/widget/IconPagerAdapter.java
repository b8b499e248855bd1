/*
 * Adapter contract giving an icon resource id for each page index, plus the page count.
 */
package com.valdarel.sportsbar.widget;

public interface IconPagerAdapter {
    int getIconResId(int index);

    int getCount();
}
