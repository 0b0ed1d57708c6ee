// Stand-in for the PlayHaven SDK's configuration.
package com.playhaven.android;

import android.content.Context;
import android.util.Log;

public class PlayHaven {

	/**
	 * Stores nothing, unlike PlayHaven, which saves token and secret.
	 */
	public static void configure(Context context, String token, String secret) throws PlayHavenException {
		Log.d("PlayHaven", "configure " + token + " " + secret);
		if (token == null || token.isEmpty() || secret == null || secret.isEmpty()) {
			throw new PlayHavenException("token and secret are required");
		}
	}
}
