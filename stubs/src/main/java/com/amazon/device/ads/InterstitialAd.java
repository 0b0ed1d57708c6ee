// Stand-in for the Amazon interstitial: loads on the main thread after loadAd returns; it shows
// nothing.
package com.amazon.device.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd implements Ad {

	private AdListener mListener;

	public InterstitialAd(Activity activity) {
	}

	public void setListener(AdListener listener) {
		mListener = listener;
	}

	@Override
	public boolean loadAd() {
		Log.d(AdRegistration.TAG, "interstitial loadAd");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mListener.onAdLoaded(InterstitialAd.this);
			}
		});
		return true;
	}

	public boolean showAd() {
		Log.d(AdRegistration.TAG, "interstitial showAd");
		return true;
	}
}
