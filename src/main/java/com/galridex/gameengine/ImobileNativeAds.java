/*
 * Puts an i-mobile inline ad spot into its own frame: initImobileNative registers and starts the
 * spot, then on the UI thread adds a wrap-content frame at the given gravity, pushed down by
 * offsetY through its top margin, and has the SDK show the ad into it. showAds toggles the frame's
 * visibility and setPosition sets its x and y in pixels; both need initImobileNative to have run
 * first.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import jp.co.imobile.sdkads.android.ImobileSdkAd;

/**
 * An i-mobile native ad spot in a frame on the activity, placed by gravity and a vertical offset.
 */
public class ImobileNativeAds {

	private Activity _activity;
	private FrameLayout _adLayout;

	public void initImobileNative(String uid, String mid, final String sid, final Activity activity, final int gravity, final int offsetY) {
		_activity = activity;
		ImobileSdkAd.registerSpotInline(activity, uid, mid, sid);
		ImobileSdkAd.start(sid);

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_adLayout = new FrameLayout(activity);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
				params.topMargin = offsetY;
				activity.addContentView(_adLayout, params);
				ImobileSdkAd.showAd(activity, sid, _adLayout);
			}
		});
	}

	public void showAds(final boolean flag) {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_adLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
			}
		});
	}

	public void setPosition(final float x, final float y) {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_adLayout.setX(x);
				_adLayout.setY(y);
			}
		});
	}
}
