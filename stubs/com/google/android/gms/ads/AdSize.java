/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: just the members
 * this game calls. There is no ad network here, so every load fails, later, on the main looper.
 */
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
