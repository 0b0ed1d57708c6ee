// Stand-in for the Amazon banner view: a plain orange bar.
package com.amazon.device.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdLayout extends View implements Ad {

	public AdLayout(Activity activity) {
		super(activity);
		setBackgroundColor(Color.rgb(255, 153, 0));
		setMinimumHeight((int) (50 * activity.getResources().getDisplayMetrics().density));
	}

	@Override
	public boolean loadAd() {
		Log.d(AdRegistration.TAG, "banner loadAd");
		return true;
	}
}
