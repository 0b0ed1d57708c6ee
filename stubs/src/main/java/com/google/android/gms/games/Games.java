// Stand-in for Google Play Games services: each call is logged with its arguments under "Games";
// the screens come back as Intents.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;

public final class Games {

	static final String TAG = "Games";

	public static final Object API = "Games.API";

	public static final RealTimeMultiplayer RealTimeMultiplayer = new RealTimeMultiplayer();

	public static void signOut(GoogleApiClient client) {
		Log.d(TAG, "signOut " + client.getPlayerId());
	}

	public static class Players {
		public static String getCurrentPlayerId(GoogleApiClient client) {
			return client.getPlayerId();
		}
	}

	public static class Leaderboards {
		/**
		 * These only log; the real calls send scores and achievement progress to Play Games
		 * services.
		 */
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Log.d(TAG, "submitScore " + leaderboardId + " " + score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
		}
	}

	public static class Achievements {
		public static void unlock(GoogleApiClient client, String achievementId) {
			Log.d(TAG, "unlock " + achievementId);
		}

		public static void setSteps(GoogleApiClient client, String achievementId, int numSteps) {
			Log.d(TAG, "setSteps " + achievementId + " " + numSteps);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}
}
