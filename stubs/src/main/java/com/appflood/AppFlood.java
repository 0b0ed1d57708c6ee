// Stand-in for the AppFlood SDK; it shows nothing.
package com.appflood;

import android.app.Activity;
import android.util.Log;

public class AppFlood {

	private static final String TAG = "AppFlood";

	/**
	 * Only logs, unlike AppFlood, which sets itself up.
	 */
	public static void initialize(Activity activity, String appKey, String secretKey, int adType) {
		Log.d(TAG, "initialize " + appKey + " " + secretKey + " " + adType);
	}

	public static void showFullScreen(Activity activity) {
		Log.d(TAG, "showFullScreen");
	}
}
