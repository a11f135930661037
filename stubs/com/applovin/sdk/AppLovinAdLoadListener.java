/*
 * Stand-in for the AppLovin SDK, which is not rebuilt here: just the members this game calls.
 * There is no ad network here, so every load fails, later, on the main looper.
 */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
	void adReceived(AppLovinAd ad);

	void failedToReceiveAd(int errorCode);
}
