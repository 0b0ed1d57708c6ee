// Stand-in for Google Play Games' real-time room configuration.
package com.google.android.gms.games.multiplayer.realtime;

import android.os.Bundle;

public final class RoomConfig {

	RoomUpdateListener mUpdateListener;
	RoomStatusUpdateListener mStatusListener;
	RealTimeMessageReceivedListener mMessageListener;
	Bundle mAutoMatchCriteria;

	public static Bundle createAutoMatchCriteria(int minAutoMatchPlayers, int maxAutoMatchPlayers, long exclusiveBitMask) {
		Bundle criteria = new Bundle();
		criteria.putInt("min_automatch_players", minAutoMatchPlayers);
		criteria.putInt("max_automatch_players", maxAutoMatchPlayers);
		criteria.putLong("exclusive_bit_mask", exclusiveBitMask);
		return criteria;
	}

	public static Builder builder(RoomUpdateListener listener) {
		return new Builder(listener);
	}

	public static final class Builder {
		private final RoomConfig mConfig = new RoomConfig();

		Builder(RoomUpdateListener listener) {
			mConfig.mUpdateListener = listener;
		}

		public Builder setMessageReceivedListener(RealTimeMessageReceivedListener listener) {
			mConfig.mMessageListener = listener;
			return this;
		}

		public Builder setRoomStatusUpdateListener(RoomStatusUpdateListener listener) {
			mConfig.mStatusListener = listener;
			return this;
		}

		public Builder setAutoMatchCriteria(Bundle autoMatchCriteria) {
			mConfig.mAutoMatchCriteria = autoMatchCriteria;
			return this;
		}

		/**
		 * Each call returns the same object, so later setters change configs already built, unlike
		 * Play Games, which builds a new one.
		 */
		public RoomConfig build() {
			return mConfig;
		}
	}
}
