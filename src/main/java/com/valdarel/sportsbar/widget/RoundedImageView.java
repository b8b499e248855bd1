package com.valdarel.sportsbar.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view that shows its drawable centre-cropped into a rectangle with rounded corners
 * (6dp). Subclasses may change the shape through getShapeBounds and getCornerRadius.
 */
public class RoundedImageView extends ImageView {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Matrix mMatrix = new Matrix();
	private Drawable mCachedDrawable;
	private Bitmap mCachedBitmap;

	public RoundedImageView(Context context) {
		super(context);
	}

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The area the image is drawn in: the view less its padding. */
	protected RectF getShapeBounds() {
		return new RectF(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
				getHeight() - getPaddingBottom());
	}

	protected float getCornerRadius(RectF bounds) {
		return 6 * getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		RectF bounds = getShapeBounds();
		Bitmap bitmap = getBitmap(bounds);
		if (bitmap == null || bounds.width() <= 0 || bounds.height() <= 0) {
			return;
		}
		// Centre-crop: scale the bitmap to cover the bounds, then centre it on them.
		float scale = Math.max(bounds.width() / bitmap.getWidth(), bounds.height() / bitmap.getHeight());
		mMatrix.setScale(scale, scale);
		mMatrix.postTranslate(bounds.centerX() - bitmap.getWidth() * scale / 2,
				bounds.centerY() - bitmap.getHeight() * scale / 2);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		shader.setLocalMatrix(mMatrix);
		mPaint.setShader(shader);
		float radius = getCornerRadius(bounds);
		canvas.drawRoundRect(bounds, radius, radius, mPaint);
	}

	/**
	 * The drawable as a bitmap. Drawables that are not bitmaps (colours, shapes) are drawn once
	 * into one of their own size, or of the bounds' size when they have none.
	 */
	private Bitmap getBitmap(RectF bounds) {
		Drawable drawable = getDrawable();
		if (drawable == null) {
			return null;
		}
		if (drawable instanceof BitmapDrawable) {
			return ((BitmapDrawable) drawable).getBitmap();
		}
		if (drawable != mCachedDrawable) {
			int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : (int) bounds.width();
			int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : (int) bounds.height();
			if (w <= 0 || h <= 0) {
				return null;
			}
			mCachedBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(mCachedBitmap);
			drawable.setBounds(0, 0, w, h);
			drawable.draw(canvas);
			mCachedDrawable = drawable;
		}
		return mCachedBitmap;
	}
}
