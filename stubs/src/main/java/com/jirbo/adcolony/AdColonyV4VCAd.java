// Stand-in for an AdColony rewarded (V4VC) video: show plays it to the end on the main thread
// after the call returns and rewards a fixed amount.
package com.jirbo.adcolony;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdColonyV4VCAd extends AdColonyAd {

	public static final int REWARD_AMOUNT = 10;

	private final String mZoneId;
	private AdColonyAdListener mListener;

	public AdColonyV4VCAd(String zoneId) {
		mZoneId = zoneId;
	}

	public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
		mListener = listener;
		return this;
	}

	public void show() {
		Log.d(AdColony.TAG, "show " + mZoneId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mListener.onAdColonyAdStarted(AdColonyV4VCAd.this);
				mShown = true;
				mListener.onAdColonyAdAttemptFinished(AdColonyV4VCAd.this);
				for (AdColonyV4VCListener listener : AdColony.sV4VCListeners) {
					listener.onAdColonyV4VCReward(new AdColonyV4VCReward(true, REWARD_AMOUNT));
				}
			}
		});
	}
}
