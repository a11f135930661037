package com.quaravex.slotmania777.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.quaravex.slotmania777.interfaces.SoundPoolInterface;
import com.ipo.cleopatraclassicslots.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Static holder for one SoundPool shared app-wide. Map keys are the raw resource ids below; values
 * are the sample ids returned by load.
 */
public class SoundPoolManager {
	private static SoundPool soundPool;
	private static HashMap soundPoolMap = new HashMap(3);
	private static boolean mIsSoundEnabled = true;
	public static final int PAYLINE_SELECT_SOUND = R.raw.payline;
	public static final int WIN_SOUND = R.raw.sswin;
	public static final int SPIN_SELECT = R.raw.spinsound;
	static WeakReference<SoundPoolInterface> listener;
	
	public static void setSoundEnabled(boolean isSound) {
		SoundPoolManager.mIsSoundEnabled = isSound;
	}
	
	
	public static synchronized void initSounds(Context theContext){
		soundPool= new SoundPool(2, AudioManager.STREAM_MUSIC, 100);
		// The context must implement SoundPoolInterface, or this cast throws ClassCastException.
		// It is held weakly so the pool does not keep it alive.
		listener = new WeakReference<>((SoundPoolInterface) theContext);
		soundPoolMap.put( PAYLINE_SELECT_SOUND, soundPool.load(theContext, R.raw.payline, 1) );
		soundPoolMap.put( WIN_SOUND, soundPool.load(theContext, R.raw.sswin, 2) );
		soundPoolMap.put( SPIN_SELECT, soundPool.load(theContext, R.raw.spinsound, 3) );
		// Runs once per sample, so the interface hears three callbacks, one for each load above.
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				SoundPoolInterface loaded = listener.get();
				if (loaded != null) {
					loaded.onSoundLoadedListener();
				}
			}
		});
	}
		
	/**
	 * Returns the SoundPool stream id, or -1 while sound is disabled. Pass that stream id, not
	 * soundID, to stopSound.
	 */
	public static synchronized int playSound(Context theContext, int soundID) {
		if (soundPool==null || soundPoolMap == null){
		initSounds(theContext);
		}

		float volume = 1;// whatever in the range = 0.0 to 1.0

		// play sound with same right and left volume, with a priority of 1,
		// zero repeats (i.e play once), and a playback rate of 1f
        if (mIsSoundEnabled) {
            // soundID must be one of the three constants; any other value maps to null and
            // unboxing throws NullPointerException.
            return soundPool.play((Integer) soundPoolMap.get(soundID), volume,
                    volume, 1, 0, 1f);
        }
        return -1;
	}
	
	
	/**
	 * repeat follows SoundPool: 0 plays once, -1 loops until stopped.
	 */
	public static synchronized int playSound(Context theContext, int soundID, int repeat) {
		if (soundPool==null || soundPoolMap == null){
		initSounds(theContext);
		}

		float volume = 1;// whatever in the range = 0.0 to 1.0

		// play sound with same right and left volume, with a priority of 1,
		// the given number of repeats, and a playback rate of 1f
		if (mIsSoundEnabled) {
            return soundPool.play((Integer) soundPoolMap.get(soundID), volume,
                    volume, 1, repeat, 1f);
        }
        return -1;
	}
	
	/**
	 * Requires initSounds to have run; expects a stream id from playSound.
	 */
	public static void stopSound(int soundId) {
		soundPool.stop(soundId);
	}
}
