package com.quaravex.slotmania777.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Moves a view along an arc: a quadratic Bezier curve from (fromX, 0) to (toX, y),
 * its control point at (fromX, y). Each value is of Animation's ABSOLUTE, RELATIVE_TO_SELF
 * or RELATIVE_TO_PARENT type.
 */
public class ArcTranslate extends Animation {

	private final int fromXType;
	private final float fromXValue;
	private final int toXType;
	private final float toXValue;
	private final int yType;
	private final float yValue;
	private float fromX;
	private float toX;
	private float y;

	public ArcTranslate(long duration, int fromXType, float fromXValue, int toXType, float toXValue,
			int yType, float yValue) {
		setDuration(duration);
		this.fromXType = fromXType;
		this.fromXValue = fromXValue;
		this.toXType = toXType;
		this.toXValue = toXValue;
		this.yType = yType;
		this.yValue = yValue;
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		fromX = resolveSize(fromXType, fromXValue, width, parentWidth);
		toX = resolveSize(toXType, toXValue, width, parentWidth);
		y = resolveSize(yType, yValue, height, parentHeight);
	}

	@Override
	protected void applyTransformation(float t, Transformation transformation) {
		// (1-t)^2 P0 + 2(1-t)t P1 + t^2 P2, with P0 = (fromX, 0), P1 = (fromX, y), P2 = (toX, y)
		transformation.getMatrix().setTranslate(fromX + t * t * (toX - fromX), y * t * (2 - t));
	}
}
