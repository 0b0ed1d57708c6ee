// Stand-in for the Adfurikun movie reward SDK: a movie is ready on the main thread after the
// listener is set, and plays to the end; it shows nothing.
package jp.tjkapp.adfurikunsdk.moviereward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdfurikunMovieReward {

	private static final String TAG = "Adfurikun";

	private final String mAppId;
	private AdfurikunMovieRewardListener mListener;
	private boolean mPrepared;

	public AdfurikunMovieReward(String appId, Activity activity) {
		Log.d(TAG, "AdfurikunMovieReward " + appId);
		mAppId = appId;
	}

	public void setAdfurikunMovieRewardListener(AdfurikunMovieRewardListener listener) {
		mListener = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mPrepared = true;
				mListener.onPrepareSuccess();
			}
		});
	}

	public boolean isPrepared() {
		return mPrepared;
	}

	public void play() {
		Log.d(TAG, "play " + mAppId);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mListener.onFinishedPlaying();
			}
		});
	}

	public void onResume() {
		Log.d(TAG, "onResume");
	}

	public void onPause() {
		Log.d(TAG, "onPause");
	}

	public void onDestroy() {
		Log.d(TAG, "onDestroy");
	}
}
