// Stand-in for Google Play Games' real-time multiplayer service: answers on the main thread after
// each call returns. The other player's device is not simulated.
package com.google.android.gms.games.multiplayer.realtime;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;

import java.nio.charset.Charset;
import java.util.ArrayList;

public class RealTimeMultiplayer {

	public interface ReliableMessageSentCallback {
		void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId);
	}

	private static final String TAG = "RealTimeMultiplayer";

	private int mLastToken;
	private int mLastRoom;

	public void create(GoogleApiClient client, final RoomConfig config) {
		Log.d(TAG, "create " + config.mAutoMatchCriteria);
		ArrayList<Participant> participants = new ArrayList<Participant>();
		participants.add(new Participant("p_" + client.getPlayerId(), client.getPlayerId()));
		// The room holds only the local player and gets ids room_1, room_2 and so on; the real
		// service auto-matches other players.
		final Room room = new Room("room_" + (++mLastRoom), participants);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				config.mUpdateListener.onRoomCreated(GamesStatusCodes.STATUS_OK, room);
			}
		});
	}

	public void leave(GoogleApiClient client, final RoomUpdateListener listener, final String roomId) {
		Log.d(TAG, "leave " + roomId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onLeftRoom(GamesStatusCodes.STATUS_OK, roomId);
			}
		});
	}

	public int sendReliableMessage(GoogleApiClient client, final ReliableMessageSentCallback callback, byte[] messageData,
			String roomId, final String recipientParticipantId) {
		final int token = ++mLastToken;
		// The message is only logged and reaches no other device; the callback always reports
		// STATUS_OK.
		Log.d(TAG, "sendReliableMessage " + token + " " + roomId + " " + recipientParticipantId + " "
				+ new String(messageData, Charset.forName("UTF-8")));
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onRealTimeMessageSent(GamesStatusCodes.STATUS_OK, token, recipientParticipantId);
			}
		});
		return token;
	}

	public Intent getWaitingRoomIntent(GoogleApiClient client, Room room, int minParticipantsToStart) {
		return new Intent("com.google.android.gms.games.SHOW_REAL_TIME_WAITING_ROOM").putExtra("room", room.getRoomId());
	}
}
