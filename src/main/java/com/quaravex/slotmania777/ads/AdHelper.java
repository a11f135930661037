/*
 * Shows a full-screen interstitial ad, from AppLovin or AdMob, depending on the static
 * FlatGameActivity.interType at the moment of each call.
 */
package com.quaravex.slotmania777.ads;

import android.app.Activity;

import com.applovin.adview.AppLovinInterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.ipo.cleopatraclassicslots.R;
import com.quaravex.slotmania777.game.FlatGameActivity;

public class AdHelper {

	/**
	 * Shows an interstitial from the network that FlatGameActivity.interType names.
	 */
	public static void showInterstitialAd(Activity activity) {
		if (FlatGameActivity.interType == FlatGameActivity.INTERSTITIAL.APPLOVIN) {
			AppLovinInterstitialAd.show(activity);
		} else {
			// A new AdMob interstitial is made on each call. It is shown only from onAdLoaded, so
			// it appears once loading completes rather than here. The listener is set before
			// loadAd so that it catches the load.
			final InterstitialAd interstitial = new InterstitialAd(activity);
			interstitial.setAdUnitId(activity.getString(R.string.admob_interstitial_id));
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					interstitial.show();
				}
			});
			interstitial.loadAd(new AdRequest.Builder().build());
		}
	}
}
