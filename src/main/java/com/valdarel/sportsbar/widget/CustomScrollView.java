package com.valdarel.sportsbar.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * A scroll view with one child that scrolls both horizontally and vertically, by drag and by fling.
 * It reports to its listeners so that other CustomScrollViews can follow it: ScrollListener for
 * each step of a drag, FlingListener when a fling starts, AbortAnimationListener when a touch
 * stops a running fling, and ScrollViewListener for every change of the scroll position. A view
 * with touch disabled ignores touches and only moves when told to (scrollTo, fling).
 */
public class CustomScrollView extends FrameLayout {

	public interface AbortAnimationListener {
		void abortAnimation();
	}

	public interface ScrollListener {
		void scrollTo(int x, int y);
	}

	public interface FlingListener {
		void flingListener(int velocityX, int velocityY);
	}

	public interface ScrollViewListener {
		void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy);
	}

	private OverScroller mScroller;
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private int mMinFlingVelocity;
	private int mMaxFlingVelocity;
	private float mLastX, mLastY;
	private boolean mDragging;
	private boolean mTouchEnable = true;

	private AbortAnimationListener mAbortAnimationListener;
	private ScrollListener mScrollListener;
	private FlingListener mFlingListener;
	private ScrollViewListener mScrollViewListener;

	public CustomScrollView(Context context) {
		super(context);
		init(context);
	}

	public CustomScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mScroller = new OverScroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public void setTouchEnable(boolean enable) {
		mTouchEnable = enable;
	}

	public void setAbortAnimationListner(AbortAnimationListener listener) {
		mAbortAnimationListener = listener;
	}

	public void setScrollListener(ScrollListener listener) {
		mScrollListener = listener;
	}

	public void setFlingListener(FlingListener listener) {
		mFlingListener = listener;
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		mScrollViewListener = listener;
	}

	/** Stops a running fling where it is. */
	public void setAbortAnimateStop() {
		if (!mScroller.isFinished()) {
			mScroller.abortAnimation();
		}
	}

	/** Flings by the given velocities (pixels per second, positive towards the content's end). */
	public void fling(int velocityX, int velocityY) {
		mScroller.fling(getScrollX(), getScrollY(), velocityX, velocityY, 0, getMaxScrollX(), 0, getMaxScrollY());
		if (mFlingListener != null) {
			mFlingListener.flingListener(velocityX, velocityY);
		}
		invalidate();
	}

	/** The child may be as wide and as tall as it likes. */
	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(unspecified, unspecified);
	}

	private int getMaxScrollX() {
		if (getChildCount() == 0) {
			return 0;
		}
		return Math.max(0, getChildAt(0).getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
	}

	private int getMaxScrollY() {
		if (getChildCount() == 0) {
			return 0;
		}
		return Math.max(0, getChildAt(0).getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
	}

	/** Keeps the position within the child. */
	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(Math.max(0, Math.min(x, getMaxScrollX())), Math.max(0, Math.min(y, getMaxScrollY())));
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mScrollViewListener != null) {
			mScrollViewListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidate();
		}
	}

	/** A touch stops a running fling, and the followers are told so. Returns whether one ran. */
	private boolean abortFling() {
		if (mScroller.isFinished()) {
			return false;
		}
		mScroller.abortAnimation();
		if (mAbortAnimationListener != null) {
			mAbortAnimationListener.abortAnimation();
		}
		return true;
	}

	/** Takes the touch from the children (the grid's cells) once it moves past the touch slop. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mTouchEnable) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastX = ev.getX();
			mLastY = ev.getY();
			mDragging = abortFling();
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(ev.getX() - mLastX) > mTouchSlop || Math.abs(ev.getY() - mLastY) > mTouchSlop) {
				mDragging = true;
				mLastX = ev.getX();
				mLastY = ev.getY();
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			break;
		}
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!mTouchEnable) {
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			abortFling();
			mLastX = ev.getX();
			mLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			int dx = (int) (mLastX - ev.getX());
			int dy = (int) (mLastY - ev.getY());
			if (!mDragging && (Math.abs(dx) > mTouchSlop || Math.abs(dy) > mTouchSlop)) {
				mDragging = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			if (mDragging) {
				scrollTo(getScrollX() + dx, getScrollY() + dy);
				if (mScrollListener != null) {
					mScrollListener.scrollTo(getScrollX(), getScrollY());
				}
				mLastX = ev.getX();
				mLastY = ev.getY();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mDragging) {
				mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
				int velocityX = -(int) mVelocityTracker.getXVelocity();
				int velocityY = -(int) mVelocityTracker.getYVelocity();
				if (Math.abs(velocityX) > mMinFlingVelocity || Math.abs(velocityY) > mMinFlingVelocity) {
					fling(velocityX, velocityY);
				}
			}
			// fall through: the gesture is over
		case MotionEvent.ACTION_CANCEL:
			mDragging = false;
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			break;
		}
		return true;
	}
}
