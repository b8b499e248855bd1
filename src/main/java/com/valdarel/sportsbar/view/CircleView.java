package com.valdarel.sportsbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A round text button for one field type (sport). It draws a green disc when selected and a white
 * disc with a grey ring when not; the caller sets the text colour to match (white or black).
 */
public class CircleView extends TextView {

	private static final int COLOR_SELECTED = Color.rgb(0x2E, 0x9E, 0x5B);
	private static final int COLOR_NORMAL = Color.WHITE;
	private static final int COLOR_RING = Color.rgb(0xBB, 0xBB, 0xBB);

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mFieldId;

	public CircleView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
	}

	public CircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public int getFieldId() {
		return mFieldId;
	}

	public void setFieldId(int fieldId) {
		mFieldId = fieldId;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float ring = 2 * getResources().getDisplayMetrics().density;
		float radius = Math.min(getWidth(), getHeight()) / 2f - ring;
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(isSelected() ? COLOR_SELECTED : COLOR_NORMAL);
		canvas.drawCircle(cx, cy, radius, mPaint);
		if (!isSelected()) {
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(ring);
			mPaint.setColor(COLOR_RING);
			canvas.drawCircle(cx, cy, radius, mPaint);
		}
		super.onDraw(canvas);
	}
}
