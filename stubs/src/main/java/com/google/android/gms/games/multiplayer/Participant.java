// Stand-in for a Google Play Games room participant.
package com.google.android.gms.games.multiplayer;

public class Participant {

	private final String mParticipantId;
	private final String mPlayerId;

	/**
	 * Real participants come only from the service.
	 */
	public Participant(String participantId, String playerId) {
		mParticipantId = participantId;
		mPlayerId = playerId;
	}

	public String getParticipantId() {
		return mParticipantId;
	}

	public String getPlayerId() {
		return mPlayerId;
	}
}
