/*
 * Shows Amazon ads on the activity: init sets the SDK's logging, testing mode and app key, then on
 * the UI thread adds a bottom banner that starts GONE and an interstitial whose listener shows it
 * as soon as a load completes. showBanner makes the banner visible and loads it, hideBanner only
 * hides it, and showDialog only starts a load. Each view call goes through runOnUiThread, and init
 * must run first because the other methods use the activity and the views it creates.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.amazon.device.ads.Ad;
import com.amazon.device.ads.AdLayout;
import com.amazon.device.ads.AdListener;
import com.amazon.device.ads.AdRegistration;
import com.amazon.device.ads.InterstitialAd;

/**
 * Amazon ads: a banner at the bottom of the activity, hidden until shown, and an interstitial
 * that is shown once it has loaded.
 */
public class Amazon {

	private Activity _activity;
	private AdLayout _adView;
	private InterstitialAd _interstitialAd;

	public void init(String appKey, final Activity activity, boolean debug) {
		_activity = activity;
		AdRegistration.enableLogging(debug);
		AdRegistration.enableTesting(debug);
		AdRegistration.setAppKey(appKey);

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_adView = new AdLayout(activity);
				_adView.setVisibility(View.GONE);
				activity.addContentView(_adView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

				_interstitialAd = new InterstitialAd(activity);
				_interstitialAd.setListener(new AdListener() {
					@Override
					public void onAdLoaded(Ad ad) {
						// Showing from onAdLoaded means each showDialog call leads to one show
						// once its load finishes.
						_interstitialAd.showAd();
					}
				});
			}
		});
	}

	public void showBanner() {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_adView.setVisibility(View.VISIBLE);
				_adView.loadAd();
			}
		});
	}

	public void hideBanner() {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_adView.setVisibility(View.GONE);
			}
		});
	}

	public void showDialog() {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				_interstitialAd.loadAd();
			}
		});
	}
}
