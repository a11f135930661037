package com.quaravex.slotmania777.wheel.adapters;

import android.view.View;
import android.view.ViewGroup;

/**
 * Gives a wheel its items and the view of each.
 */
public abstract class AbstractWheelAdapter {

	public abstract int getItemsCount();

	/**
	 * @param cachedView the view this wheel showed in that place before, or null
	 */
	public abstract View getItem(int index, View cachedView, ViewGroup parent);
}
