/*
 * Wraps one GoogleApiClient for the Games API. init builds it with this object as its connection
 * callback; onStart and signIn connect it, and onStop and signOut disconnect it. Being signed in
 * means only that the client is connected. Score, leaderboard and achievement calls check that
 * first, and both screens are started for a result under one request code. init must run before
 * any other method, since each of them uses the client.
 */
package com.playservices;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;

/**
 * Holds the one Play Games client: sign-in, scores and achievements. Score and achievement calls
 * do nothing while not signed in.
 */
public class MyPlayServices implements GoogleApiClient.ConnectionCallbacks {

	private static final String TAG = "MyPlayServices";
	/**
	 * One request code serves both Games screens; onActivityResult ignores requestCode and looks
	 * only at resultCode.
	 */
	private static final int RC_UNUSED = 5001;

	private GoogleApiClient _googleApiClient;

	public void init(Activity activity) {
		_googleApiClient = new GoogleApiClient.Builder(activity)
				.addConnectionCallbacks(this)
				.addApi(Games.API)
				.build();
	}

	public GoogleApiClient getApiClient() {
		return _googleApiClient;
	}

	public void onStart() {
		_googleApiClient.connect();
	}

	public void onStop() {
		_googleApiClient.disconnect();
	}

	public void signIn() {
		_googleApiClient.connect();
	}

	public void signOut() {
		// Games.signOut is called only while connected, and disconnect runs in both cases, so
		// isSignedIn is false afterwards.
		if (isSignedIn()) {
			Games.signOut(_googleApiClient);
		}
		_googleApiClient.disconnect();
	}

	public boolean isSignedIn() {
		return _googleApiClient.isConnected();
	}

	public void sendRanking(Activity activity, String leaderboardId, int score) {
		if (isSignedIn()) {
			Games.Leaderboards.submitScore(_googleApiClient, leaderboardId, score);
		}
	}

	public void showLeaderboard(Activity activity) {
		if (isSignedIn()) {
			activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(_googleApiClient), RC_UNUSED);
		}
	}

	/** Unlocks at 100 or more; below that the percentage is set as the achievement's steps. */
	public void sendAchievement(Activity activity, String achievementId, int percentage) {
		if (isSignedIn()) {
			if (percentage >= 100) {
				Games.Achievements.unlock(_googleApiClient, achievementId);
			} else {
				// For example, 40 sets the achievement to 40 steps, while 100 and 150 both unlock
				// it.
				Games.Achievements.setSteps(_googleApiClient, achievementId, percentage);
			}
		}
	}

	public void showAchievements(Activity activity) {
		if (isSignedIn()) {
			activity.startActivityForResult(Games.Achievements.getAchievementsIntent(_googleApiClient), RC_UNUSED);
		}
	}

	/** A Games screen answers RESULT_RECONNECT_REQUIRED when the player signed out there. */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
			signOut();
		}
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		Log.d(TAG, "signed in as " + Games.Players.getCurrentPlayerId(_googleApiClient));
	}

	@Override
	public void onConnectionSuspended(int cause) {
		// Reconnects right after a suspension, so isSignedIn stays false only until the connection
		// comes back.
		_googleApiClient.connect();
	}
}
