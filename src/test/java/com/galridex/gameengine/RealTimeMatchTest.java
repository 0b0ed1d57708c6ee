package com.galridex.gameengine;

import static com.galridex.gameengine.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.WindowManager;

import com.galridex.gomoku.AppActivity;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;

import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.ShadowCommonFunction;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/**
 * A two-player room. The test plays the service's other side: the room connected with both
 * participants, the opponent's messages, the opponent leaving.
 */
@RunWith(RobolectricTestRunner.class)
public class RealTimeMatchTest {

	private static final String ROOM = "MyRealTimeMultiplayerRoom|";

	private AppActivity activity;
	private ShadowActivity shadow;
	private IntentForResult waitingRoom;

	@Before
	public void start() throws Exception {
		// a new launch starts without the room object of an earlier one
		Field room = CommonFunction.class.getDeclaredField("_realTimeMultiplayerRoom");
		room.setAccessible(true);
		room.set(null, null);
		ShadowCommonFunction.calls.clear();

		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		shadow = shadowOf(activity);
		CommonFunction.initGameCenter();
		CommonFunction.initRealTimeMultiplayerMatch();
		CommonFunction.createRealTimeMatchRoom(true);
		idle();
		waitingRoom = shadow.getNextStartedActivityForResult();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean screenKeptOn() {
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	/** The service connects the room with the local player and the opponent. */
	private Room connect(String opponentId) {
		ArrayList<Participant> participants = new ArrayList<Participant>();
		participants.add(new Participant("p_local_player", "local_player"));
		participants.add(new Participant(opponentId, "opponent"));
		Room room = new Room(waitingRoom.intent.getStringExtra("room"), participants);
		activity.onRoomConnected(GamesStatusCodes.STATUS_OK, room);
		return room;
	}

	private void receive(String message) {
		activity.onRealTimeMessageReceived(new RealTimeMessage(message.getBytes(Charset.forName("UTF-8"))));
	}

	private static List<String> calls() {
		return ShadowCommonFunction.calls;
	}

	@Test
	public void playerAStartsByTheHostIndexItSentAndWinsWhenTheOpponentLeaves() {
		assertEquals(10002, waitingRoom.requestCode);
		assertEquals(Arrays.asList("RealTimeMatchRoomCreated|Android_CreatedRoom|true|-1|no text"), calls());
		assertEquals(1, CommonFunction.getNumOfRealTimeMatchRoomPlayers());
		assertTrue(screenKeptOn());

		Room room = connect("p_zzz");
		assertEquals(2, CommonFunction.getNumOfRealTimeMatchRoomPlayers());
		idle();
		List<String> sent = logs("RealTimeMultiplayer");
		String hostMessage = sent.get(sent.size() - 1);
		assertTrue(hostMessage.startsWith("sendReliableMessage ") && hostMessage.contains(" p_zzz "));
		boolean hostIndexZero = hostMessage.endsWith(" \u0000");
		assertTrue(hostIndexZero || hostMessage.endsWith(" \u0001"));
		assertEquals(Arrays.asList("RealTimeMatchRoomCreated|Android_CreatedRoom|true|-1|no text",
				ROOM + "playerReady|true|0|no text", ROOM + "GameStart|" + hostIndexZero + "|0|no text"), calls());

		activity.onPeerLeft(room, Arrays.asList("p_zzz"));
		assertEquals(ROOM + "Win|true|0|no text", calls().get(3));
	}

	@Test
	public void playerBStartsByTheReceivedHostIndexPlaysRetriesAndQuits() {
		connect("p_aaa");
		idle();
		assertEquals(ROOM + "playerReady|true|0|no text", calls().get(1));
		receive("\u0000");
		assertEquals(ROOM + "GameStart|false|0|no text", calls().get(2));

		CommonFunction.sendRealTimeMatchDataToOtherPlayers("7,7");
		CommonFunction.sendRealTimeMatchDataToOtherPlayers(5);
		receive("8,8");
		CommonFunction.retryRealTimeMatchRoom();
		idle();
		receive("retry");
		List<String> sent = logs("RealTimeMultiplayer");
		assertTrue(sent.get(sent.size() - 3).endsWith(" p_aaa 7,7"));
		assertTrue(sent.get(sent.size() - 2).endsWith(" p_aaa \u0005"));
		assertTrue(sent.get(sent.size() - 1).endsWith(" p_aaa retry"));
		assertEquals(Arrays.asList(ROOM + "placeChess|false|0|8,8", ROOM + "enemyRecieveRetry|true|0|no text",
				ROOM + "retry|false|0|no text"), calls().subList(3, 6));

		CommonFunction.quitRealTimeMatchRoom(true);
		idle();
		assertEquals(ROOM + "Lose|true|0|no text", calls().get(6));
		assertTrue(logs("RealTimeMultiplayer").get(logs("RealTimeMultiplayer").size() - 1).startsWith("leave room_"));
		assertEquals(1, CommonFunction.getNumOfRealTimeMatchRoomPlayers());
		assertTrue(!screenKeptOn());
	}

	@Test
	public void playerBTakesHostIndexOneAsItsTurn() {
		connect("p_aaa");
		receive("\u0001");
		assertEquals(ROOM + "GameStart|true|0|no text", calls().get(2));
	}

	@Test
	public void cancelledWaitingRoomLeavesTheRoom() {
		shadow.receiveResult(waitingRoom.intent, Activity.RESULT_CANCELED, null);
		idle();
		List<String> sent = logs("RealTimeMultiplayer");
		assertTrue(sent.get(sent.size() - 1).startsWith("leave room_"));
		assertEquals(1, CommonFunction.getNumOfRealTimeMatchRoomPlayers());
		assertTrue(!screenKeptOn());
	}
}
