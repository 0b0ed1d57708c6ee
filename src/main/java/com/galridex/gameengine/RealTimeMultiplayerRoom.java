/*
 * Runs a two-player real-time match for Google Play Games and relays its events to native code
 * through CommonFunction callbacks. create starts auto-matching, with the activity as both message
 * and room-status listener. prepare, given the connected room, makes the participant with the
 * lexicographically smaller ID Player A. Player A sends a random host index as one byte.
 * _roomPreparedFlag splits the traffic: before it is set, Player B reads incoming bytes as the
 * host index and Player A starts on delivery confirmation; after it is set, every message is
 * either "retry" or a move string.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.galridex.gomoku.AppActivity;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.google.android.gms.games.multiplayer.realtime.RoomConfig;
import com.playservices.MyPlayServices;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

public class RealTimeMultiplayerRoom {
	
	Activity _activity;
	MyPlayServices _playServices;
	GoogleApiClient _googleApiClient;
	ArrayList<Participant> _participantsList;
	
	String _roomID;
	String _myParticipantID;
	String _opponentParticipantID;
	Room _room;
	boolean _roomPreparedFlag;
	boolean _playerAFlag;
	/**
	 * Random 0 or 1 drawn by Player A, or -1 when unset. With 0, Player A's GameStart callback
	 * gets true and Player B's gets false; with 1 it is the reverse.
	 */
	int _hostIndex;
	/**
	 * Token returned by sendReliableMessage for the last retry send, or -1 when none; onMsgSent
	 * matches delivery reports against it.
	 */
	int _retryMsgID;
	
	public RealTimeMultiplayerRoom(){
		_activity = null;
		_playServices = null;
		_participantsList = null;
		_roomPreparedFlag = false;
		_playerAFlag = false;
		_hostIndex = -1;
		_retryMsgID = -1;
	}
	
	public void init(Activity activity, MyPlayServices playServices) {
		this._activity = activity;
		this._playServices = playServices;
	}
	
	public void create(boolean isQuickMatch){
		
		if(isQuickMatch){
			
			// One opponent as both minimum and maximum, so the room holds exactly two players.
			Bundle autoMatchCriteria = RoomConfig.createAutoMatchCriteria(1, 1, 0);
			
			// These casts require the activity to be an AppActivity, because it receives both
			// messages and room status updates.
			RoomConfig.Builder rtmConfigBuilder = RoomConfig.builder((AppActivity)_activity);
			rtmConfigBuilder.setMessageReceivedListener((AppActivity)_activity);
			rtmConfigBuilder.setRoomStatusUpdateListener((AppActivity)_activity);
			rtmConfigBuilder.setAutoMatchCriteria(autoMatchCriteria);
			
			// The client is kept for set, the sends and leave, so create has to run before any of
			// them.
			_googleApiClient = _playServices.getApiClient();
			Games.RealTimeMultiplayer.create(_googleApiClient, rtmConfigBuilder.build());
			
			_activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					_activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);					
				}
			});
		}
	}
	
	public void set(Room room) {
		_room = room;
		_roomID = room.getRoomId();
		_participantsList = room.getParticipants();
		// The signed-in player's participant ID within this room, which differs from their player
		// ID.
		_myParticipantID = room.getParticipantId(Games.Players.getCurrentPlayerId(_googleApiClient));
	}
	
	public void prepare(Room room) {
		
		set(room);
		// sort the two ids, the smaller one is Player A
		String [] sortedParticipantID = { _participantsList.get(0).getParticipantId(), _participantsList.get(1).getParticipantId() };
		// Both devices sort the same two IDs with the same ordering, so they agree on roles; with
		// "p_2" and "p_9", "p_2" is Player A.
		Arrays.sort(sortedParticipantID);
		Log.d("TAG", "Before Sort 0: " + _participantsList.get(0).getParticipantId());
		Log.d("TAG", "Before Sort 1: " + _participantsList.get(1).getParticipantId());
		Log.d("TAG", "After Sort 0: " + sortedParticipantID[0]);
		Log.d("TAG", "After Sort 1: " + sortedParticipantID[1]);
		
		String playerA_ID = sortedParticipantID[0];
		String playerB_ID = sortedParticipantID[1];
		
		// determine who is playerA
		if(_myParticipantID.equals(playerA_ID)){
			_playerAFlag = true;		
			Log.d("Player", "I am Player A");
			
			_myParticipantID = playerA_ID;
			_opponentParticipantID = playerB_ID;
		}
		else if(_myParticipantID.equals(playerB_ID)){
			_playerAFlag = false;
			Log.d("Player", "I am Player B");
			
			_myParticipantID = playerB_ID;
			_opponentParticipantID = playerA_ID;
		}
		else{
			Log.d("Player", "Cannot determine who is Player A");
		}
		
		if(_playerAFlag){
			Random rand = new Random();
			
			_hostIndex = rand.nextInt(2);
			
			Log.d("alex"," Player A random   " + _hostIndex);
			
			// Only Player A chooses and sends the host index. _retryMsgID is cleared so an earlier
			// retry token cannot match this send's delivery report in onMsgSent.
			sendMsg(_hostIndex);
			_retryMsgID = -1;
		}
	}
	
	/**
	 * Only acts on a room that has started a game; the Lose callback fires before the room is
	 * left.
	 */
	public void quit(boolean lose) {
		// skip if no room

		if(_roomID != null && _roomPreparedFlag){
			// it's a lose if quitting in game
			if(lose){
				loseWithQuit();
			}
			leave();
		}
	}
	
	/**
	 * Requires _roomPreparedFlag, so a room still waiting to start must use leaveWaitingRoom
	 * instead.
	 */
	public void leave() {
		// skip if no room

		if(_roomID != null && _roomPreparedFlag){
			Games.RealTimeMultiplayer.leave(_googleApiClient, (AppActivity)_activity, _roomID);
			resetRoomData();
			
			_activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					_activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);					
				}
			});
		}
	}
	
	public void leaveWaitingRoom() {
		// skip if no room
		if(_roomID != null){
			Games.RealTimeMultiplayer.leave(_googleApiClient, (AppActivity)_activity, _roomID);
			resetRoomData();
			
			_activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					_activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);					
				}
			});
		}
	}
	
	/**
	 * _playerAFlag and _room are not reset here; prepare sets the flag again for the next room.
	 */
	private void resetRoomData(){
		_roomPreparedFlag = false;
		_roomID = null;
		_myParticipantID = null;
		_opponentParticipantID = null;
		_participantsList.clear();
		_retryMsgID = -1;
		_hostIndex = -1;
	}
	
	public void loseWithQuit(){
		CommonFunction.javaNativeCallback("MyRealTimeMultiplayerRoom", "Lose", true, 0, "no text");
	}
	
	public void winWithOpponentQuit(){
		CommonFunction.javaNativeCallback("MyRealTimeMultiplayerRoom", "Win", true, 0, "no text");
	}
	
	public void retry(){
		// The token is stored so onMsgSent can report when the opponent's device has received the
		// retry.
		_retryMsgID = sendMsg("retry");
	}
	
	/**
	 * Sends a reliable message to every participant except this player and returns the token of
	 * the last send, or -1 if no other participant exists.
	 */
	public int sendMsg(String msg){
		
		int msgID = -1;

		byte[] message = msg.getBytes(Charset.forName("UTF-8") );
		for(Participant p : _participantsList){
			if(!p.getParticipantId().equals(_myParticipantID)){
				msgID = Games.RealTimeMultiplayer.sendReliableMessage(_googleApiClient, (AppActivity)_activity, message,_roomID, p.getParticipantId());
			}
		}
		return msgID;
	}
	
	public int sendMsg(int msg){
		
		int msgID = -1;
		
		// Only the low byte of msg is sent, which is enough for host index 0 or 1.
		byte[] message = new byte[] {(byte)msg};
		for(Participant p : _participantsList){
			if(!p.getParticipantId().equals(_myParticipantID)){
				msgID = Games.RealTimeMultiplayer.sendReliableMessage(_googleApiClient, (AppActivity)_activity, message,_roomID, p.getParticipantId());
			}
		}
		return msgID;
	}
	
	public void onReceivedMsg(RealTimeMessage rtm){
		byte[] buf = rtm.getMessageData();
		Log.d("Multiplayer Room", "Received message alex");
		if(_roomPreparedFlag){
			// "retry" is the opponent's retry signal, anything else is a move
			String msgString = new String(buf, Charset.forName("UTF-8"));
			if(msgString.equals("retry")){
				CommonFunction.javaNativeCallback("MyRealTimeMultiplayerRoom", "retry", false, 0, "no text");
			}
			else{
				CommonFunction.javaNativeCallback("MyRealTimeMultiplayerRoom", "placeChess", false, 0, msgString);
			}
		}
		else{
			// Before the game starts, only Player B handles a message, and it reads it as the host
			// index.
			if(!_playerAFlag){
				// after player B received the host's ID, game would start
				Log.d("Multiplayer Room", "Received Host ID and Game Start");
				// Host index 1 gives Player B true in GameStart, mirroring the value Player A
				// passes for the same index.
				_hostIndex = buf[0];
				
				Log.d("alex"," receive random   " + _hostIndex);
				
				if(_hostIndex == 0)
					CommonFunction.javaNativeCallback("MyRealTimeMultiplayerRoom", "GameStart", false, 0, "no text");
				else
					CommonFunction.javaNativeCallback("MyRealTimeMultiplayerRoom", "GameStart", true, 0, "no text");
					
				_roomPreparedFlag = true;
			}
		}
	}
	
	/**
	 * A delivery report whose token matches the pending retry raises enemyRecieveRetry. Otherwise,
	 * Player A starts the game only on a STATUS_OK delivery to the opponent; a failed delivery
	 * leaves the room unprepared and nothing is resent here.
	 */
	public void onMsgSent(int statusCode, int tokenId, String recipientParticipantId) {
		Log.d("Status Code","Msg Sent");
		
		if(tokenId == _retryMsgID){
			CommonFunction.javaNativeCallback("MyRealTimeMultiplayerRoom", "enemyRecieveRetry", true, 0, "no text");
		}
		else if(!_roomPreparedFlag && _playerAFlag){
			// player A will start the game, after he confirmed that player B successfully received message
			Log.d("Status Code",String.valueOf(statusCode));
			Log.d("Status Code",String.valueOf(GamesStatusCodes.STATUS_OK));
			Log.d("recipientParticipantId",recipientParticipantId);
			Log.d("opponent Id",_opponentParticipantID);
			if( statusCode == GamesStatusCodes.STATUS_OK){
				if(recipientParticipantId.equals(_opponentParticipantID)){
					
					Log.d("RealTimeMsg", "Deliver Success and Game Start");
					_roomPreparedFlag = true;
					
					Log.d("alex"," sent random   " + _hostIndex);
					
					if(_hostIndex == 0)
						CommonFunction.javaNativeCallback("MyRealTimeMultiplayerRoom", "GameStart", true, 0, "no text");
					else
						CommonFunction.javaNativeCallback("MyRealTimeMultiplayerRoom", "GameStart", false, 0, "no text");
				}
			}
		}
	}
	
	public int getNumOfCurrPlayers(){
		// Returns 1 when there is no room, otherwise the participant count of the stored room.
		int count = 1;
		
		if(_roomID != null){
			ArrayList<Participant> participant = _room.getParticipants();
			   count = participant.size();
		}
		
		return count;
	}
}
