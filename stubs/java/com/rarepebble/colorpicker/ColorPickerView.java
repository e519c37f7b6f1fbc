// Stand-in for the rarepebble colour picker view (com.rarepebble:colorpicker, not served on Maven Central):
// a small hue/saturation field with a brightness strip that lets the code run.
package com.rarepebble.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

	private final float[] hsv = new float[] {0f, 0f, 1f};
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int alpha = 255;

	public ColorPickerView(Context context) {
		this(context, null);
	}

	public ColorPickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColor(int color) {
		alpha = Color.alpha(color);
		Color.colorToHSV(color, hsv);
		invalidate();
	}

	public int getColor() {
		return Color.HSVToColor(alpha, hsv);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
			? width : MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	/** The field is the upper 85%: hue left to right, saturation top to bottom; below it the brightness strip. */
	private int fieldHeight() {
		return (int) (getHeight() * 0.85f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = Math.max(1, getWidth());
		int fh = Math.max(1, fieldHeight());
		int step = 8;
		float[] cell = new float[3];
		for (int x = 0; x < w; x += step) {
			for (int y = 0; y < fh; y += step) {
				cell[0] = 360f * x / w;
				cell[1] = (float) y / fh;
				cell[2] = hsv[2];
				paint.setColor(Color.HSVToColor(cell));
				canvas.drawRect(x, y, x + step, y + step, paint);
			}
		}
		for (int x = 0; x < w; x += step) {
			cell[0] = hsv[0];
			cell[1] = hsv[1];
			cell[2] = (float) x / w;
			paint.setColor(Color.HSVToColor(cell));
			canvas.drawRect(x, fh, x + step, getHeight(), paint);
		}
		paint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(3f);
		canvas.drawCircle(hsv[0] / 360f * w, hsv[1] * fh, 12f, paint);
		canvas.drawLine(hsv[2] * w, fh, hsv[2] * w, getHeight(), paint);
		paint.setStyle(Paint.Style.FILL);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = Math.max(0f, Math.min(event.getX(), getWidth()));
		float y = Math.max(0f, event.getY());
		int fh = fieldHeight();
		if (y < fh) {
			hsv[0] = Math.min(359.9f, 360f * x / Math.max(1, getWidth()));
			hsv[1] = Math.min(1f, y / Math.max(1, fh));
		} else {
			hsv[2] = Math.min(1f, x / Math.max(1, getWidth()));
		}
		getParent().requestDisallowInterceptTouchEvent(true);
		invalidate();
		return true;
	}
}
