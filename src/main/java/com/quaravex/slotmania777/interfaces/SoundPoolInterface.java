/*
 * A one-method callback for being told that sound loading has finished.
 */
package com.quaravex.slotmania777.interfaces;

public interface SoundPoolInterface {
	void onSoundLoadedListener();
}
