/*
 * Stand-in for the map renderer (the map SDK's MapView) behind MapViewActivity, which cannot be had
 * here. A plain view: it draws the point it is given as a marker in its middle, with the
 * coordinates written under it.
 */
package mapstub;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class StandInMapView extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private double latitude;
	private double longitude;
	private boolean hasPoint;

	public StandInMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
	}

	public void showPoint(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
		hasPoint = true;
		setContentDescription(getPointText());
		invalidate();
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** "latitude, longitude" to six places, as written under the marker. */
	public String getPointText() {
		return String.format(Locale.US, "%.6f, %.6f", latitude, longitude);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (!hasPoint) {
			return;
		}
		float x = getWidth() / 2f;
		float y = getHeight() / 2f;
		float r = 12 * getResources().getDisplayMetrics().density;
		paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
		canvas.drawCircle(x, y, r, paint);
		paint.setColor(Color.rgb(0x33, 0x33, 0x33));
		paint.setTextSize(r * 1.2f);
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(getPointText(), x, y + r * 3, paint);
	}
}
