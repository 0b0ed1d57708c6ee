// Stand-in for the Amazon Mobile Ads SDK's registration.
package com.amazon.device.ads;

import android.util.Log;

public class AdRegistration {

	static final String TAG = "Amazon";

	/**
	 * Only logs; the real SDK stores the key.
	 */
	public static void setAppKey(String appKey) {
		Log.d(TAG, "setAppKey " + appKey);
	}

	public static void enableLogging(boolean enable) {
		Log.d(TAG, "enableLogging " + enable);
	}

	public static void enableTesting(boolean enable) {
		Log.d(TAG, "enableTesting " + enable);
	}
}
