// Stand-in for the AidSDK ad controller: its exit dialog is a plain Android dialog.
package jp.live_aid.aid;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

public class AdController {

	private static final String TAG = "AidSDK";

	public enum DialogType { ON_EXIT }

	private final String mMediaCode;
	private final Activity mActivity;
	private AlertDialog mDialog;

	public AdController(String mediaCode, Activity activity) {
		Log.d(TAG, "AdController " + mediaCode);
		mMediaCode = mediaCode;
		mActivity = activity;
	}

	public boolean isDialogShown() {
		return mDialog != null && mDialog.isShowing();
	}

	public void showDialog(DialogType type) {
		Log.d(TAG, "showDialog " + type);
		mDialog = new AlertDialog.Builder(mActivity).setTitle(type.name()).setMessage(mMediaCode).show();
	}

	public void startPreloading() {
		// Only logs; the real SDK preloads ads here, but this stub loads nothing.
		Log.d(TAG, "startPreloading");
	}

	public void stopPreloading() {
		Log.d(TAG, "stopPreloading");
	}
}
