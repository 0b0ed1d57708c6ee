/*
 * The game's Cocos2d-x activity: each lifecycle callback runs the superclass method first and then
 * the CommonFunction method of the same name. The activity is also the listener object for Play
 * Games real-time rooms and reliable messages, and it passes each of those callbacks straight to
 * CommonFunction. In onCreate, CommonFunction.init receives this activity before the saved state
 * is forwarded, and the tests build this activity before they make any CommonFunction call.
 */
package com.galridex.gomoku;

import android.content.Intent;
import android.os.Bundle;

import com.galridex.gameengine.CommonFunction;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessageReceivedListener;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMultiplayer;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomStatusUpdateListener;
import com.google.android.gms.games.multiplayer.realtime.RoomUpdateListener;

import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity: hands its lifecycle to CommonFunction and forwards the real-time room
 * callbacks of Play Games to it.
 */
public class AppActivity extends Cocos2dxActivity implements RoomUpdateListener, RoomStatusUpdateListener,
		RealTimeMessageReceivedListener, RealTimeMultiplayer.ReliableMessageSentCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// init gets the activity before any other call from this class reaches CommonFunction.
		CommonFunction.init(this);
		CommonFunction.onCreate(savedInstanceState);
	}

	@Override
	protected void onStart() {
		super.onStart();
		CommonFunction.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		CommonFunction.onStop();
	}

	@Override
	protected void onResume() {
		super.onResume();
		CommonFunction.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		CommonFunction.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		CommonFunction.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results of screens started for a result, such as the Play Games leaderboard and
		// achievements screens, reach CommonFunction here; PlayGamesTest relies on this path to
		// sign out on RESULT_RECONNECT_REQUIRED.
		CommonFunction.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// The superclass runs first, so the platform's own state is already in outState when
		// CommonFunction receives it.
		CommonFunction.onSaveInstanceState(outState);
	}

	// Real-time room callbacks //

	@Override
	public void onRoomCreated(int statusCode, Room room) {
		CommonFunction.onRealTimeMatchRoomCreated(statusCode, room);
	}

	@Override
	public void onRoomConnected(int statusCode, Room room) {
		// Only the room is passed on as ready; the status code does not reach CommonFunction from
		// this callback.
		CommonFunction.onRealTimeMatchRoomReady(room);
	}

	@Override
	public void onLeftRoom(int statusCode, String roomId) {
		CommonFunction.onLeftRealTimeMatchRoom(statusCode, roomId);
	}

	@Override
	public void onPeerLeft(Room room, List<String> participantIds) {
		CommonFunction.onPeerLeftRealTimeMatchRoom(room, participantIds);
	}

	@Override
	public void onDisconnectedFromRoom(Room room) {
		CommonFunction.onDisconnectedFromRealTimeMatchRoom(room);
	}

	@Override
	public void onRealTimeMessageReceived(RealTimeMessage message) {
		CommonFunction.onRealTimeMessageReceived(message);
	}

	@Override
	public void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId) {
		// tokenId identifies which reliable send this result belongs to.
		CommonFunction.onRealTimeMessageSent(statusCode, tokenId, recipientParticipantId);
	}
}
