/*
 * Clips the loaded image to a rectangle with 8 dp rounded corners, rebuilt from the view's current
 * size on every draw.
 */
package com.lanvelix.BeeFramework.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * WebImageView drawn with rounded corners.
 */
public class RoundedWebImageView extends WebImageView {
	private final Path clip = new Path();
	private final RectF bounds = new RectF();
	private float radius;

	public RoundedWebImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
				getResources().getDisplayMetrics());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bounds.set(0, 0, getWidth(), getHeight());
		clip.reset();
		clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
		// Restoring to the saved count undoes the clip, so it limits only this view's drawing.
		int save = canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restoreToCount(save);
	}
}
