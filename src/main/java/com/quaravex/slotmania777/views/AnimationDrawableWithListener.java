package com.quaravex.slotmania777.views;

import android.graphics.drawable.AnimationDrawable;

/**
 * An AnimationDrawable that tells its listener once, when as a one-shot it shows its last frame.
 */
public class AnimationDrawableWithListener extends AnimationDrawable {

	public interface IAnimationFinishListener {
		void onAnimationFinished();
	}

	private IAnimationFinishListener animationFinishListener;

	public void setAnimationFinishListener(IAnimationFinishListener listener) {
		animationFinishListener = listener;
	}

	@Override
	public boolean selectDrawable(int index) {
		boolean changed = super.selectDrawable(index);
		if (animationFinishListener != null && isOneShot() && index == getNumberOfFrames() - 1) {
			IAnimationFinishListener listener = animationFinishListener;
			animationFinishListener = null;
			listener.onAnimationFinished();
		}
		return changed;
	}
}
