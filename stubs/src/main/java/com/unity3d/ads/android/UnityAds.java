// Stand-in for the Unity Ads SDK: init fetches on the main thread after it returns; a shown video
// plays to the end, not skipped.
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class UnityAds {

	private static final String TAG = "UnityAds";

	private static IUnityAdsListener sListener;
	private static boolean sFetched;
	private static String sZoneId;

	public static void changeActivity(Activity activity) {
		Log.d(TAG, "changeActivity " + activity);
	}

	public static void init(Activity activity, String gameId, final IUnityAdsListener listener) {
		Log.d(TAG, "init " + gameId);
		sListener = listener;
		sFetched = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				sFetched = true;
				listener.onFetchCompleted();
			}
		});
	}

	public static boolean setZone(String zoneId) {
		Log.d(TAG, "setZone " + zoneId);
		sZoneId = zoneId;
		return true;
	}

	public static boolean canShow() {
		return sFetched;
	}

	/**
	 * Returns true and plays even while canShow is false; the real SDK returns false then.
	 */
	public static boolean show() {
		Log.d(TAG, "show " + sZoneId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				sListener.onShow();
				sListener.onVideoStarted();
				sListener.onVideoCompleted(null, false);
				sListener.onHide();
			}
		});
		return true;
	}
}
