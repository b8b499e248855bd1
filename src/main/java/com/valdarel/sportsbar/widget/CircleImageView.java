package com.valdarel.sportsbar.widget;

import android.content.Context;
import android.graphics.RectF;
import android.util.AttributeSet;

/**
 * A round image view (the user's avatar): the drawable is centre-cropped into the largest circle
 * that fits the view.
 */
public class CircleImageView extends RoundedImageView {

	public CircleImageView(Context context) {
		super(context);
	}

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected RectF getShapeBounds() {
		RectF bounds = super.getShapeBounds();
		float half = Math.min(bounds.width(), bounds.height()) / 2;
		return new RectF(bounds.centerX() - half, bounds.centerY() - half, bounds.centerX() + half,
				bounds.centerY() + half);
	}

	@Override
	protected float getCornerRadius(RectF bounds) {
		return bounds.width() / 2;
	}
}
