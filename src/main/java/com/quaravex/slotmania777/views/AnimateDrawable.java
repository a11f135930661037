/*
 * Samples the animation at the current animation time on every draw. The drawable only appears to
 * move if draw is called again each frame while the animation runs.
 */
package com.quaravex.slotmania777.views;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;

/**
 * Draws a drawable moved by an animation, as it stands at the current animation time.
 */
public class AnimateDrawable {

	private final Drawable drawable;
	private final Animation animation;
	private final Transformation transformation = new Transformation();

	public AnimateDrawable(Drawable drawable, Animation animation) {
		this.drawable = drawable;
		this.animation = animation;
	}

	public void draw(Canvas canvas) {
		// Saving before concat and restoring afterwards confines the animation's matrix to this
		// drawable, so later drawing on the same canvas is unaffected.
		int saveCount = canvas.save();
		animation.getTransformation(AnimationUtils.currentAnimationTimeMillis(), transformation);
		canvas.concat(transformation.getMatrix());
		drawable.draw(canvas);
		canvas.restoreToCount(saveCount);
	}
}
