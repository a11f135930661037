/*
 * A one-method callback for being told that a win animation has finished.
 */
package com.quaravex.slotmania777.interfaces;

public interface GameInterfaces {
	void onWinAnimationDone();
}
