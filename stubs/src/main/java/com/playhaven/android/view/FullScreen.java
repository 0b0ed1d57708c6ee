// Stand-in for PlayHaven's full-screen placement activity; it shows nothing.
package com.playhaven.android.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class FullScreen extends Activity {

	public static Intent createIntent(Context context, String placementTag) {
		Log.d("PlayHaven", "createIntent " + placementTag);
		return new Intent(context, FullScreen.class).putExtra("placement", placementTag);
	}
}
