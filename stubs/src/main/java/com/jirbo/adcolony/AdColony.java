// Stand-in for the AdColony SDK: configured zones become available on the main thread after
// configure returns; rewards of watched videos go to the V4VC listeners.
package com.jirbo.adcolony;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AdColony {

	static final String TAG = "AdColony";

	private static final List<AdColonyAdAvailabilityListener> sAvailabilityListeners = new ArrayList<AdColonyAdAvailabilityListener>();
	static final List<AdColonyV4VCListener> sV4VCListeners = new ArrayList<AdColonyV4VCListener>();

	/** Starts a new session: listeners added before it are dropped. */
	public static void configure(Activity activity, String clientOptions, String appId, final String... zoneIds) {
		Log.d(TAG, "configure " + clientOptions + " " + appId + " " + Arrays.toString(zoneIds));
		sAvailabilityListeners.clear();
		sV4VCListeners.clear();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (AdColonyAdAvailabilityListener listener : sAvailabilityListeners) {
					for (String zoneId : zoneIds) listener.onAdColonyAdAvailabilityChange(true, zoneId);
				}
			}
		});
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		sAvailabilityListeners.add(listener);
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
		sV4VCListeners.add(listener);
	}

	public static void resume(Activity activity) {
		Log.d(TAG, "resume " + activity);
	}

	public static void pause() {
		Log.d(TAG, "pause");
	}
}
