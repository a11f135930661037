/*
 * Stand-in for the AppLovin SDK, which is not rebuilt here: just the members this game calls.
 * There is no ad network here, so every load fails, later, on the main looper.
 */
package com.applovin.adview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinAdView extends View {

	public static final int NO_FILL = 204;

	private AppLovinAdLoadListener adLoadListener;

	public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Context context) {
		super(context);
	}

	public void setAdLoadListener(AppLovinAdLoadListener adLoadListener) {
		this.adLoadListener = adLoadListener;
	}

	public void loadNextAd() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adLoadListener != null) {
					adLoadListener.failedToReceiveAd(NO_FILL);
				}
			}
		});
	}
}
