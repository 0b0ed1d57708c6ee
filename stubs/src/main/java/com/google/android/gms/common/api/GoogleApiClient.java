// Stand-in for Google Play services' API client: connecting signs in one local player at once.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class GoogleApiClient {

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
		void onConnectionSuspended(int cause);
	}

	public static class Builder {
		private final GoogleApiClient mClient = new GoogleApiClient();

		public Builder(Context context) {
		}

		public Builder addApi(Object api) {
			Log.d("GoogleApiClient", "addApi " + api);
			return this;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			mClient.mCallbacks = callbacks;
			return this;
		}

		public GoogleApiClient build() {
			return mClient;
		}
	}

	private ConnectionCallbacks mCallbacks;
	private String mPlayerId;

	/**
	 * Signs in and calls onConnected inside connect; the real client connects asynchronously and
	 * reports the result later.
	 */
	public void connect() {
		Log.d("GoogleApiClient", "connect");
		mPlayerId = "local_player";
		if (mCallbacks != null) mCallbacks.onConnected(null);
	}

	public void disconnect() {
		Log.d("GoogleApiClient", "disconnect");
		mPlayerId = null;
	}

	public boolean isConnected() {
		return mPlayerId != null;
	}

	/** The signed-in player's id, null while not connected. */
	public String getPlayerId() {
		return mPlayerId;
	}
}
