/*
 * ViewPager that asks its parents not to intercept its touch events, so its swipes are not taken
 * over by a scrolling container.
 */
package com.valdarel.sportsbar.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomizedViewPager extends ViewPager {

    public CustomizedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomizedViewPager(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Re-sent on every event because a parent clears this flag when a new gesture starts;
        // later moves then reach the pager.
        getParent().requestDisallowInterceptTouchEvent(true);// 禁止父容器拦截本类touch事件
        return super.dispatchTouchEvent(ev);
    }
}
