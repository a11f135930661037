/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: just the members
 * this game calls. There is no ad network here, so every load fails, later, on the main looper.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	// loads as a banner does
	private final AdView loader;

	public InterstitialAd(Context context) {
		loader = new AdView(context);
	}

	public void setAdUnitId(String adUnitId) {
		loader.setAdUnitId(adUnitId);
	}

	public void setAdListener(AdListener adListener) {
		loader.setAdListener(adListener);
	}

	public void loadAd(AdRequest request) {
		loader.loadAd(request);
	}

	/** Never reached here: no ad ever loads. */
	public void show() {
	}
}
