/*
 * Contract for an indicator that attaches to a ViewPager, receives its page changes, can take an
 * extra page listener, and can be refreshed or moved to an item.
 */
package com.valdarel.sportsbar.widget;

import android.support.v4.view.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void setViewPager(ViewPager view);

    void setViewPager(ViewPager view, int initialPosition);

    void notifyDataSetChanged();

    void setCurrentItem(int item);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);
}
