/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), which is not rebuilt here: just the members
 * this game calls. There is no ad network here, so every load fails, later, on the main looper.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
