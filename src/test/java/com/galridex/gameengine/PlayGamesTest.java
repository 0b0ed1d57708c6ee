/*
 * Robolectric tests of CommonFunction's Play Games entry points on a fresh activity after
 * initGameCenter. In this environment the client connects at once as local_player, and each call
 * that reaches the service is logged under the Games tag. The tests check sign-in and sign-out,
 * score and achievement submission, and that the leaderboard and achievements screens start. They
 * also check that a RESULT_RECONNECT_REQUIRED result signs the player out, after which later calls
 * do nothing.
 */
package com.galridex.gameengine;

import static com.galridex.gameengine.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galridex.gomoku.AppActivity;
import com.google.android.gms.games.GamesActivityResultCodes;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Play Games sign-in, scores and achievements. */
@RunWith(RobolectricTestRunner.class)
public class PlayGamesTest {

	private ShadowActivity shadow;

	@Before
	public void start() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		shadow = shadowOf(activity);
		// Right after initGameCenter the tests expect to be signed in, without any explicit
		// sign-in call.
		CommonFunction.initGameCenter();
	}

	@Test
	public void signInAndOut() {
		assertTrue(CommonFunction.isSignedInGooglePlayServices());
		assertEquals("local_player", CommonFunction.getPlayServices().getApiClient().getPlayerId());

		CommonFunction.signOutGooglePlayServices();
		assertFalse(CommonFunction.isSignedInGooglePlayServices());
		// signOut is logged once, with the player id, because the client was still connected when
		// it was called.
		assertEquals(Arrays.asList("signOut local_player"), logs("Games"));

		CommonFunction.signInGooglePlayServices();
		assertTrue(CommonFunction.isSignedInGooglePlayServices());
	}

	@Test
	public void scoresAndAchievementsReachTheService() {
		CommonFunction.sendRanking("board_wins", 1200);
		// 40 goes out as setSteps and 100 as unlock, following sendAchievement's threshold of 100.
		CommonFunction.sendAchievement("first_steps", 40);
		CommonFunction.sendAchievement("first_win", 100);
		assertEquals(Arrays.asList("submitScore board_wins 1200", "setSteps first_steps 40", "unlock first_win"), logs("Games"));

		CommonFunction.showLeaderboard("board_wins");
		assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", shadow.getNextStartedActivity().getAction());
		CommonFunction.showAchievements();
		Intent achievements = shadow.getNextStartedActivity();
		assertEquals("com.google.android.gms.games.VIEW_ACHIEVEMENTS", achievements.getAction());

		// signing out on a Games screen signs out here too, and then nothing reaches the service
		shadow.receiveResult(achievements, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
		assertFalse(CommonFunction.isSignedInGooglePlayServices());
		CommonFunction.sendRanking("board_wins", 1300);
		CommonFunction.showLeaderboard("board_wins");
		assertEquals(Arrays.asList("submitScore board_wins 1200", "setSteps first_steps 40", "unlock first_win",
				"signOut local_player"), logs("Games"));
		// No screen was started after sign-out, and the log holds no second submitScore.
		assertNull(shadow.getNextStartedActivity());
	}
}
