// Stand-in for the Adstir banner view: a plain green block of the given size.
package com.ad_stir;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

public class AdstirView extends View {

	public AdstirView(Context context, String media, int width, int height) {
		super(context);
		Log.d("Adstir", "AdstirView " + media + " " + width + "x" + height);
		setBackgroundColor(Color.rgb(40, 160, 70));
		setMinimumWidth(width);
		setMinimumHeight(height);
	}
}
