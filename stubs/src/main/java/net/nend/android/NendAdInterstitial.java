// Stand-in for the Nend interstitial SDK.
package net.nend.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class NendAdInterstitial {

	private static final String TAG = "Nend";

	public enum NendAdInterstitialShowResult { AD_SHOW_SUCCESS, AD_LOAD_INCOMPLETE }

	private static boolean sLoaded;

	public static void loadAd(Context context, String apiKey, int spotId) {
		Log.d(TAG, "loadAd " + apiKey + " " + spotId);
		// Marks the ad loaded at once; the real SDK fetches it over the network.
		sLoaded = true;
	}

	public static NendAdInterstitialShowResult showAd(Activity activity) {
		NendAdInterstitialShowResult result = sLoaded ? NendAdInterstitialShowResult.AD_SHOW_SUCCESS : NendAdInterstitialShowResult.AD_LOAD_INCOMPLETE;
		Log.d(TAG, "showAd " + result);
		return result;
	}
}
