// Stand-in for the i-mobile SDK: a registered, started spot shows as a plain purple block.
package jp.co.imobile.sdkads.android;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

public class ImobileSdkAd {

	private static final String TAG = "i-mobile";

	private static final Set<String> sStartedSpots = new HashSet<String>();

	/**
	 * Records nothing, unlike i-mobile, which keeps the spot for start and showAd; here only start
	 * matters.
	 */
	public static void registerSpotInline(Activity activity, String publisherId, String mediaId, String spotId) {
		Log.d(TAG, "registerSpotInline " + publisherId + " " + mediaId + " " + spotId);
	}

	public static void start(String spotId) {
		Log.d(TAG, "start " + spotId);
		sStartedSpots.add(spotId);
	}

	public static void showAd(Activity activity, String spotId, ViewGroup parent) {
		Log.d(TAG, "showAd " + spotId);
		if (!sStartedSpots.contains(spotId)) return;
		View ad = new View(activity);
		ad.setBackgroundColor(Color.rgb(120, 60, 170));
		ad.setMinimumWidth((int) (300 * activity.getResources().getDisplayMetrics().density));
		ad.setMinimumHeight((int) (80 * activity.getResources().getDisplayMetrics().density));
		parent.addView(ad);
	}
}
