// Stand-in for Google Play Games' room status listener.
package com.google.android.gms.games.multiplayer.realtime;

import java.util.List;

public interface RoomStatusUpdateListener {
	void onPeerLeft(Room room, List<String> participantIds);
	void onDisconnectedFromRoom(Room room);
}
