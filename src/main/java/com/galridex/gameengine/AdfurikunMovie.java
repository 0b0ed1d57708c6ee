/*
 * Wraps one Adfurikun reward movie: InitAdfurikunReward builds it and registers a listener that
 * sets myMovieRewardPrepared once a movie is ready and myMovieRewardGot once playback finishes.
 * ShowAdfurikunVideo plays only while the movie reports itself prepared.
 */
package com.galridex.gameengine;

import android.app.Activity;

import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieReward;
import jp.tjkapp.adfurikunsdk.moviereward.AdfurikunMovieRewardListener;

/**
 * An Adfurikun reward movie. CommonFunction reads and clears the two flags.
 */
public class AdfurikunMovie {

	public AdfurikunMovieReward mReward;
	public boolean myMovieRewardPrepared;
	public boolean myMovieRewardGot;

	public void InitAdfurikunReward(String movieId, Activity activity) {
		mReward = new AdfurikunMovieReward(movieId, activity);
		mReward.setAdfurikunMovieRewardListener(new AdfurikunMovieRewardListener() {
			@Override
			public void onPrepareSuccess() {
				myMovieRewardPrepared = true;
			}

			@Override
			public void onFinishedPlaying() {
				myMovieRewardGot = true;
			}
		});
	}

	public void ShowAdfurikunVideo() {
		// mReward is null until InitAdfurikunReward runs, so calling this first throws a
		// NullPointerException.
		if (mReward.isPrepared()) {
			mReward.play();
		}
	}
}
