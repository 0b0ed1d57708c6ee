// Stand-in for the Adfurikun movie reward listener.
package jp.tjkapp.adfurikunsdk.moviereward;

public interface AdfurikunMovieRewardListener {
	void onPrepareSuccess();
	void onFinishedPlaying();
}
