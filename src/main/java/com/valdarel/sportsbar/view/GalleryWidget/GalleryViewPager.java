package com.valdarel.sportsbar.view.GalleryWidget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A ViewPager of gallery pages that reports a tap (a touch that ends where it began, or a
 * performClick) on the current page to its OnItemClickListener.
 */
public class GalleryViewPager extends ViewPager {

	public interface OnItemClickListener {
		void onItemClicked(View view, int position);
	}

	/** The current page's view, set by BasePagerAdapter. */
	View mCurrentView;
	private OnItemClickListener mOnItemClickListener;
	private final int mTouchSlop;
	private float mDownX, mDownY;

	public GalleryViewPager(Context context) {
		this(context, null);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
		} else if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(ev.getX() - mDownX) < mTouchSlop
				&& Math.abs(ev.getY() - mDownY) < mTouchSlop) {
			performClick();
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public boolean performClick() {
		super.performClick();
		if (mOnItemClickListener != null) {
			mOnItemClickListener.onItemClicked(mCurrentView, getCurrentItem());
		}
		return true;
	}
}
