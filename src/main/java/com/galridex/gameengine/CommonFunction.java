/*
 * Static bridge that a Cocos2d-x game calls for Android services: device and package queries,
 * local notifications, sharing, Google Play Games sign-in, leaderboards and achievements, several
 * ad libraries, and real-time multiplayer. init must run first, because it stores the Activity
 * context that most other methods cast and use, and it loads the saved notification list that the
 * schedule and cancel methods keep in step with SharedPreferences. The Activity forwards its
 * lifecycle events and activity results through the on* methods, which pass them to Play Games,
 * AdColony, Unity Ads, the Adfurikun wrapper and the multiplayer room. Most ad and UI calls are
 * posted to the UI thread, and ad outcomes are kept in static flags and counters that the game
 * polls and resets. Room events arrive through the onRealTimeMatchRoom* methods, go to the shared
 * room object, and report back to the engine through the native callback.
 */
package com.galridex.gameengine;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;
import android.view.Gravity;
import android.view.WindowManager;

import com.appflood.AppFlood;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;
import com.google.android.gms.games.GamesStatusCodes;
import com.google.android.gms.games.multiplayer.realtime.RealTimeMessage;
import com.google.android.gms.games.multiplayer.realtime.Room;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.playhaven.android.PlayHaven;
import com.playhaven.android.PlayHavenException;
import com.playhaven.android.view.FullScreen;
import com.playservices.MyPlayServices;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import jp.live_aid.aid.AdController;

import net.nend.android.NendAdInterstitial;

import org.cocos2dx.lib.Cocos2dxHelper;

public class CommonFunction {

	private static final String TAG = "CommonFunction";
	
	static int AppID;
	static String SecurityCode;
	static Smart_Mad SmartMad;
	
	static String myGameShareDesc;
	static String myGameShareImage;
	static String myGameShareTitle;
	static String myGameShareUrl;
	static boolean myIsGameShared;
	
	/**
	 * Room wrapper shared by the multiplayer methods and onActivityResult.
	 * initRealTimeMultiplayerMatch creates it once and init does not clear it. The methods that
	 * use it do not check for null, so initRealTimeMultiplayerMatch has to run before any room
	 * call or waiting-room result.
	 */
	private static RealTimeMultiplayerRoom _realTimeMultiplayerRoom;
	/**
	 * Request code used when the waiting room is started with startActivityForResult, and matched
	 * in onActivityResult to pick that result out from others.
	 */
	private static int RC_WAITING_ROOM = 10002;
	
	public static String myIosObjectName = "test object";
	public static String myCallbackTag = "test tag";
	
	private boolean myCallbackFlag = false;
	private int myCallbackIndex = 1;
	private String myCallbackText = " test call back text";
	
	// Notification //
	static int _notifID;
	/**
	 * Context stored by init; many methods cast it to Activity, so init must be given an Activity
	 * for those casts to succeed.
	 */
	static Context myContext;
	/**
	 * Scheduled notifications as (tag, id) pairs, with the id kept as a decimal string; the list
	 * is mirrored in the "NotifList" preference as "tag,id:" entries, for example
	 * "DAILY,0:LOGIN,1:".
	 */
	static List<Pair<String, String>> _notifList;
	
	/**
	 * initialize the function need at the beginning of the program
	 * do not call twice or more
	 * @param context
	 * @return void
	 */
	public static void init(final Context context) {
		// Stored first, because every method below that reaches an Android service reads the
		// context from here.
		myContext = context;
		_notifList = new ArrayList<Pair<String, String>>();
		
		// Restores the list written by the schedule and cancel methods; an empty string means
		// nothing was saved, and the list stays empty.
		String savedNotifList = PreferenceManager.getDefaultSharedPreferences(context).getString("NotifList", "");
		if (!savedNotifList.isEmpty()) {
			// String.split drops trailing empty strings, so the colon ending the last entry adds
			// no empty element: "DAILY,0:LOGIN,1:" yields exactly two pairs.
			String[] notifPairs = savedNotifList.split(":");
			for (String pair : notifPairs) {
				String[] notif = pair.split(",");
				_notifList.add(new Pair<String, String>(notif[0], notif[1]));
			}
		}
		
		// The counter restarts at 0 on each init; scheduleNotification steps past any id still in
		// the restored list, so the restart does not reuse a stored id.
		_notifID = 0;
		// While these are null, the wrapper methods that check them do nothing; initGameShare and
		// initAidSDK create their objects only when the field is null.
		_gameShare = null;
		_playServices = null;
		_aidSdkController = null;
		
		// New banner list; initAdstir appends to it, and showAdstir and hideAdstir search it by
		// frame number.
		_adstirViews = new ArrayList<AdsBannerAdstir>();
	}
	
	/**
	 * function called after Activity onCreate
	 * @param savedInstanceState: saved instance state
	 * @return void
	 */	
	public static void onCreate(Bundle savedInstanceState) {
		// Unity Ads is pointed at the Activity here and again in onResume, so it holds the
		// Activity that was last created or resumed.
		UnityAds.changeActivity((Activity)myContext);
	}
	
	/**
	 * function called after Activity onStart
	 * @return void
	 */
	public static void onStart() {
		// Play Games is started here and stopped in onStop through the wrapper; both calls do
		// nothing until initGameCenter has created it.
		onStartGooglePlayServices();
	}
	
	/**
	 * function called after Activity onStop
	 * @return void
	 */
	public static void onStop() {
		onStopGooglePlayServices();
	}
	
	/**
	 * function called after Activity onResume
	 * @return void
	 */
	public static void onResume() {
		UnityAds.changeActivity((Activity)myContext);
		AdColony.resume((Activity)myContext);
		// The Adfurikun wrapper exists only after initAdfurikunReward, so each lifecycle forward
		// checks for it first.
		if (myAdfurikunMovieReward!=null)
		myAdfurikunMovieReward.mReward.onResume();
	}
	
	/**
	 * function called after Activity onPause
	 * @return void
	 */
	public static void onPause() {
		// AdColony is paused here and resumed in onResume, so it runs only while the Activity is
		// in the foreground.
		AdColony.pause();
		if (myAdfurikunMovieReward!=null)
		myAdfurikunMovieReward.mReward.onPause();
	}
	
	/**
	 * function called after Activity onDestroy
	 * @return void
	 */
	public static void onDestroy() {
		if (myAdfurikunMovieReward!=null)
		myAdfurikunMovieReward.mReward.onDestroy();
	}
	
	/**
	 * Every result goes to Play Games first when the wrapper exists; only a waiting-room result is
	 * then handled here.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		if (_playServices != null) {
			_playServices.onActivityResult(requestCode, resultCode, data); 
		}
		
		if (requestCode == RC_WAITING_ROOM) {
			// A successful waiting room needs no action here.
			if (resultCode == Activity.RESULT_OK) {
				
			} else if (resultCode == Activity.RESULT_CANCELED) {
				// Backing out of the waiting room calls leaveWaitingRoom, while RESULT_LEFT_ROOM
				// (the player left the room from its UI) calls leave.
				_realTimeMultiplayerRoom.leaveWaitingRoom();
			} else if (resultCode == GamesActivityResultCodes.RESULT_LEFT_ROOM) {
				_realTimeMultiplayerRoom.leave();
			}
		}
		
	}
	
	/**
	 * function called when save after Activity onSaveInstanceState
	 * @param outState: saved state
	 * @return void
	 */
	public static void onSaveInstanceState(Bundle outState) {
	}
	
	/**
	 * get the package name of the package
	 * @return String name
	 */
	public static String getPackageName() {
		return Cocos2dxHelper.getCocos2dxPackageName();
	}
	
	/**
	 * get the version of the package
	 * @return String version
	 */
	public static String getPackageVersion() {
		// If the package lookup throws, the exception is read and discarded and a single space is
		// returned; initAdColony embeds this value in its client options.
		String packageVersion = " ";
		try {
			packageVersion = myContext.getPackageManager().getPackageInfo(Cocos2dxHelper.getCocos2dxPackageName(), 0).versionName;
		} catch(Exception e) {
			e.getMessage();
		}
		return packageVersion;
	}
	
	/**
	 * get the version of the phone
	 * @return String version
	 */	
	public static String getOSVersion() {
		return String.valueOf(android.os.Build.VERSION.RELEASE);
	}
	
	/**
	 * get the model of the phone
	 * @return String model
	 */	
	public static String getModelName() {
		// Model names of 25 characters or more are cut to 25; a 30-character model returns its
		// first 25 characters.
		if (android.os.Build.MODEL.length() >= 25) return android.os.Build.MODEL.substring(0, 25);
		else return android.os.Build.MODEL;
	}
	
	/**
	 * get the time now
	 * @return long time (seconds)
	 */		
	public static long getCurrentTime() {
		// Unix time in whole seconds; integer division drops the milliseconds, so
		// 1,700,000,001,500 ms gives 1,700,000,001.
		return System.currentTimeMillis() / 1000;
	}
	
	/**
	 * check if the package is installed
	 * @param appName: package to be checked
	 * @return boolean installed state
	 */	
	public static boolean isAppInstalled(String appName) {
		// Scans every installed package for an exact name; compareTo returns 0 only for equal
		// strings, so a package whose name only starts with appName does not count.
		boolean installed = false;
		List<PackageInfo> packs = myContext.getPackageManager().getInstalledPackages(0);
		for (PackageInfo p : packs) {
			if (p.packageName.compareTo(appName) == 0) {
				installed = true;
				break;
			}
		}
		return installed;
	}
	
	/**
	 * whether the device using this software is a tablet
	 * @return boolean 
	 */
	public static boolean isTablet() {
		// large and xlarge layouts count as tablets
		return (myContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}
	
	/**
	 * Fires pTimeMins minutes plus pTimeSecs seconds from now. pRepeatTimeMins > 0 makes the alarm
	 * repeat every pRepeatTimeMins minutes.
	 */
	public static void scheduleNotification(String pMessage, String pTag, int pTimeMins, int pTimeSecs, boolean pRoundSec, int pRepeatTimeMins) {
		Calendar calendarInst = Calendar.getInstance();

		// set time to alarm at
		Log.d("Notifications", "scheduleNotification now time " + System.currentTimeMillis());
		// The target is now plus the offset; 2 minutes and 30 seconds adds 150000 ms.
		calendarInst.setTimeInMillis(System.currentTimeMillis()+TimeUnit.MINUTES.toMillis(pTimeMins)+TimeUnit.SECONDS.toMillis(pTimeSecs));
		Log.d("Notifications", "scheduleNotification set time " + calendarInst.getTime());
		// set() zeroes the seconds and the line after it the milliseconds. For example,
		// 10:15:42.300 becomes 10:15:00.000.
		if (pRoundSec) {
			// Rounding happens after the offset is added, so the alarm can fire up to 59.999
			// seconds earlier than the offset alone gives.
			calendarInst.set(calendarInst.get(Calendar.YEAR), calendarInst.get(Calendar.MONTH), calendarInst.get(Calendar.DAY_OF_MONTH),
					calendarInst.get(Calendar.HOUR_OF_DAY), calendarInst.get(Calendar.MINUTE), 0);
			calendarInst.set(Calendar.MILLISECOND, 0);
			Log.d("Notifications", "scheduleNotification set round sec time " + calendarInst.getTime());
		}
		
		// notification id may already be in use; passes repeat until none matches //
		boolean idInUse;
		// Example with stored ids 1 then 0 and a counter of 0: the first pass skips 1, matches 0
		// and moves to 1; the second pass matches 1 and moves to 2; the third pass matches
		// nothing, so id 2 is used.
		do {
			idInUse = false;
			for (Pair<String, String> tmp : _notifList) {
				if (Integer.valueOf(tmp.second) == _notifID) {
					_notifID++;
					idInUse = true;
				}
			}
		} while (idInUse);
		
		// construct an intent that points to NotificationCenter
		Intent intent = new Intent(myContext, NotificationCenter.class);
		// NotificationCenter receives the id, message and tag as string extras.
		intent.putExtra("NotifID", Integer.toString(_notifID));
		intent.putExtra("NotifMsg", pMessage);
		intent.putExtra("NotifTag", pTag);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// The same id is the PendingIntent request code just below. PendingIntent matching ignores
		// extras, so the request code is what keeps alarms with different ids apart, and
		// FLAG_CANCEL_CURRENT replaces an earlier PendingIntent that has the same id.
		NotificationCenter._notifID = _notifID;
		
		// create a pending intent that delays the intent until the specified calendar time
		PendingIntent pendingIntent = PendingIntent.getBroadcast(myContext, _notifID, intent, PendingIntent.FLAG_CANCEL_CURRENT);
		
		// schedule notification //
		AlarmManager alarmManager = (AlarmManager) myContext.getSystemService(Context.ALARM_SERVICE);
		// A positive interval makes a repeating alarm; 60 fires every hour after the first time.
		// Zero or a negative value gives a one-shot alarm. Both use RTC_WAKEUP, so they follow
		// wall-clock time and wake the device.
		if (pRepeatTimeMins > 0) {
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendarInst.getTimeInMillis(), TimeUnit.MINUTES.toMillis(pRepeatTimeMins), pendingIntent);
		} else {
			alarmManager.set(AlarmManager.RTC_WAKEUP, calendarInst.getTimeInMillis(), pendingIntent);
		}

		// The entry is recorded after the alarm is set, and the whole preference string is rebuilt
		// from the list, so the saved copy matches _notifList when this method returns.
		_notifList.add(new Pair<String, String>(pTag, Integer.toString(_notifID)));
		
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(myContext);
		StringBuilder saveList = new StringBuilder();
		for (Pair<String, String> tmp : _notifList) {
			saveList.append(tmp.first);
			saveList.append(",");
			saveList.append(tmp.second);
			saveList.append(":");
		}
		// apply writes in the background; the in-memory list is already up to date for later
		// calls.
		sp.edit().putString("NotifList", saveList.toString()).apply();
		
		Log.d("Notifications", "Schedule " + pTag + " " + intent.getStringExtra("NotifMsg"));
		Log.d("Notifications", "saveList " + saveList.toString());
	}
	
	/**
	 * Tags match by substring, so "DAILY" also matches a stored "DAILY_BONUS"; only the first
	 * matching entry is checked.
	 */
	public static boolean isNotificationScheduled(String pTag) {
		for (Pair<String, String> tmp : _notifList) {
			if (tmp.first.contains(pTag)) {
				Log.d("Notifications", pTag + " is on the list");
				
				// check if notification is scheduled using this notification id //
				Intent intent = new Intent(myContext, NotificationCenter.class);
				// With FLAG_NO_CREATE, getBroadcast returns null instead of creating a
				// PendingIntent, so a non-null result means one with this request code and an
				// equal intent still exists; the extras of the scheduled intent play no part in
				// the match.
				return PendingIntent.getBroadcast(myContext, Integer.valueOf(tmp.second), intent, PendingIntent.FLAG_NO_CREATE) != null;
			}
		}
		
		return false;
	}
	
	/**
	 * One "tag id" line per entry, for example "DAILY 0\nLOGIN 1\n"; an empty list gives an empty
	 * string.
	 */
	public static String getScheduledNotifications() {
		String allNotifStr = "";
		for (Pair<String, String> tmp : _notifList) {
			allNotifStr += tmp.first + " " + tmp.second + "\n";
		}
		
		Log.d("Notifications", "All notifications: \n" + allNotifStr);
		
		return allNotifStr;
	}
	
	/**
	 * Cancels only the first entry whose tag contains pTag; with no match the list is unchanged
	 * but is still written back.
	 */
	public static void cancelNotification(String pTag) {
		for (Pair<String, String> tmp : _notifList) {
			if (tmp.first.contains(pTag)) {
				Intent intent = new Intent(myContext, NotificationCenter.class);
				AlarmManager alarmManager = (AlarmManager) myContext.getSystemService(Context.ALARM_SERVICE);
				// An intent for the same component with the stored id as request code matches the
				// PendingIntent the alarm holds, which is what AlarmManager.cancel compares.
				PendingIntent pt = PendingIntent.getBroadcast(myContext, Integer.valueOf(tmp.second), intent, 0);
				alarmManager.cancel(pt);
				// The break right after remove stops the for-each iterator from advancing on the
				// changed list, which would throw ConcurrentModificationException.
				_notifList.remove(tmp);
				
				Log.d("Notifications", "Cancel " + tmp.first + " " + tmp.second);
				break;
			}
		}
		
		// save notification list
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(myContext);
		// Same "tag,id:" format that init parses.
		StringBuilder saveList = new StringBuilder();
		for (Pair<String, String> tmp : _notifList) {
			saveList.append(tmp.first);
			saveList.append(",");
			saveList.append(tmp.second);
			saveList.append(":");
		}
		sp.edit().putString("NotifList", saveList.toString()).apply();
		
		Log.d("Notifications", "saveList " + saveList.toString());
	}
	
	/**
	 * Entries whose tag contains "ABSOLUTE" are kept; every other alarm is cancelled and its entry
	 * dropped.
	 */
	public static void cancelAllNotifications() {
		// Entries are collected and removed after the loop, so the list is not changed while it is
		// iterated.
		List<Pair<String, String> > listToRemove = new ArrayList<Pair<String, String> >();
		for (Pair<String, String> tmp : _notifList) {
			// don't cancel notification "ABSOLUTE..." //
			
			if (!tmp.first.contains("ABSOLUTE")) {
				Intent intent = new Intent(myContext, NotificationCenter.class);
				AlarmManager alarmManager = (AlarmManager) myContext.getSystemService(Context.ALARM_SERVICE);
				PendingIntent pt = PendingIntent.getBroadcast(myContext, Integer.valueOf(tmp.second), intent, 0);
				Log.d("Notifications", "Cancel all... " + pt.toString());
				alarmManager.cancel(pt);
				
				listToRemove.add(tmp);
			}
		}
		
		for (Pair<String, String> tmp : listToRemove) {
			_notifList.remove(tmp);
		}
		listToRemove.clear();
		
		// save notification list //
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(myContext);
		StringBuilder saveList = new StringBuilder();
		for (Pair<String, String> tmp : _notifList) {
			saveList.append(tmp.first);
			saveList.append(",");
			saveList.append(tmp.second);
			saveList.append(":");
		}
		sp.edit().putString("NotifList", saveList.toString()).apply();
		
		// Restarting at 0 does not clash with the kept "ABSOLUTE" entries, because
		// scheduleNotification steps past ids still in the list.
		_notifID = 0;
		Log.d("Notifications", "Cancel all notifications");
		Log.d("Notifications", "saveList " + saveList.toString());
	}
	
	/**
	 * Share helper created by initGameShare; each share method does nothing while it is null, and
	 * isGameShared then returns false.
	 */
	private static GameShare _gameShare;
	
	/**
	 * Later calls keep the first instance and the Activity it was given.
	 */
	public static void initGameShare() {
		if (_gameShare == null) {
			_gameShare = new GameShare();
			_gameShare.init((Activity) myContext);
		}
	}
	
	public static void setGameShareInfo(String title, String desc, String url, String image) {
		if (_gameShare != null) {
			_gameShare.setInfo(title, desc, url, image);
		}
	}
	
	public static void showGameShare() {
		if (_gameShare != null) {
			_gameShare.showSheet();
		}
	}
	
	public static void showGameShareMail() {
		if (_gameShare != null) {
			_gameShare.showMail();
		}
	}
	
	public static void showMailToRecipient(String recipient) {
		if (_gameShare != null) {
			_gameShare.showMailToRecipient(recipient);
		}
	}
	
	public static void showGameShareTwitter() {
		if (_gameShare != null) {
			_gameShare.showTwitter();
		}
	}
	
	public static void showGameShareFacebook() {
		if (_gameShare != null) {
			_gameShare.showFacebook();
		}
	}
	
	public static void showGameShareLine() {
		if (_gameShare != null) {
			_gameShare.showLine();
		}
	}
	
	public static boolean isGameShared() {
		return _gameShare == null ? false : _gameShare.isShared();
	}
	
	public static void resetGameShared() {
		if (_gameShare != null) {
			_gameShare.resetShared();
		}
	}
	
	/**
	 * Play Games wrapper, null until initGameCenter; it is also handed to the multiplayer room and
	 * returned by getPlayServices.
	 */
	private static MyPlayServices _playServices;
	
	/**
	 * Each call builds a new wrapper, unlike initGameShare; its init and first onStart run later,
	 * on the UI thread.
	 */
	public static void initGameCenter() {
		_playServices = new MyPlayServices();
		Activity act = (Activity)myContext;
        act.runOnUiThread(new Runnable() {
        		
        @Override
        public void run() {
        	_playServices.init((Activity) myContext);
    		_playServices.onStart();
        }});
		
	}
	
	private static void onStartGooglePlayServices() {
		if (_playServices != null) {
			_playServices.onStart();
		}
	}
	
	private static void onStopGooglePlayServices() {
		if (_playServices != null) {
			_playServices.onStop();
		}
	}
	
	public static void signInGooglePlayServices() {
		if (_playServices != null) {
			_playServices.signIn();
		}
	}
	
	public static void signOutGooglePlayServices() {
		if (_playServices != null) {
			_playServices.signOut();
		}
	}
	
	public static boolean isSignedInGooglePlayServices() {
		return _playServices == null ? false : _playServices.isSignedIn();
	}
	
	/**
	 * Like the other Play Games calls, the score is dropped silently before initGameCenter has
	 * run.
	 */
	public static void sendRanking(String leaderboardId, int score) {
		if (_playServices != null) {
			_playServices.sendRanking((Activity) myContext, leaderboardId, score);
		}
	}
	
	public static void showLeaderboard(String leaderboardId) {
		if (_playServices != null) {
			_playServices.showLeaderboard((Activity) myContext);
		}
	}
	
	/**
	 * The percentage is passed to the wrapper unchanged.
	 */
	public static void sendAchievement(String achievementId, int percentage) {
		if (_playServices != null) {
			_playServices.sendAchievement((Activity) myContext, achievementId, percentage);
		}
	}
	
	public static void showAchievements() {
		if (_playServices != null) {
			_playServices.showAchievements((Activity) myContext);
		}
	}
	
	// Amazon //
	static Amazon myAmazon;
	/**
	 * The show, hide and dialog calls below do not check myAmazon for null, so this must run
	 * before any of them.
	 */
	public static void initAmazon(String AN_APP_KEY, boolean debug) {
		myAmazon = new Amazon();
		myAmazon.init(AN_APP_KEY, (Activity)myContext,debug);
	}
	
	public static void showAmazon() {
		myAmazon.showBanner();
	}
	
	public static void hideAmazon() {
		myAmazon.hideBanner();
	}
	
	public static void showAmazonDialog() {
		myAmazon.showDialog();
	}
	
	/**
	 * The dialog is built and shown on the UI thread. Cancel only dismisses it, and install opens
	 * the link in a viewer.
	 */
	public static void showDialogAds(final String title, final String desc, final String cancelBtnText, final String installBtnText, final String link) {
		Activity act = (Activity)myContext;
        act.runOnUiThread(new Runnable() {
        		
        @Override
        public void run() {
        	// show ad dialog with install and cancel buttons
			AlertDialog.Builder alertBuilder = new AlertDialog.Builder(myContext);
			alertBuilder.setMessage(desc);
			alertBuilder.setTitle(title);
			alertBuilder.setPositiveButton(installBtnText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(final DialogInterface dialog, int which) {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("http://" + link));
					myContext.startActivity(i);
				}
			});
			alertBuilder.setNegativeButton(cancelBtnText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			});
			
			alertBuilder.create().show();
        }});
	}
	
	// Adstir Banner //
	private static List<AdsBannerAdstir> _adstirViews;
	
	/**
	 * The banner is built on the calling thread and only stored; showAdstir adds its view to the
	 * window. Several banners may share one frame number.
	 */
	public static void initAdstir(String key, final int frame, final float x, final float y, final float width, final float height, final float refWidth, final float refHeight) {
		_adstirViews.add(new AdsBannerAdstir((Activity)myContext,key,frame,x,y,width,height,refWidth,refHeight));
	}
	
	/**
	 * Posts one UI-thread job for each banner whose frame matches.
	 */
	public static void showAdstir(final int frame) {
		for (final AdsBannerAdstir adstir : _adstirViews) {
			if (adstir.getFrame() == frame) {

				final Activity act = (Activity)myContext;
		        act.runOnUiThread(new Runnable() {
		        		
		        @Override
		        public void run() {
					WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams();
					
					float screenWidth = act.getResources().getDisplayMetrics().widthPixels;
					float screenHeight = act.getResources().getDisplayMetrics().heightPixels;
					int cocosWidth = adstir.getRefWidth();
					int cocosHeight = adstir.getRefHeight();
					float scaleFactor;

					// Example with a 640x960 reference: a 1080x1920 screen has ratio 1.78, at
					// least 1.5, so the scale is 1080/640 = 1.6875; a 1200x1600 screen has ratio
					// 1.33, so the scale is 1600/960, about 1.667.
					if ((screenHeight / screenWidth) >= (3f / 2f)) scaleFactor = screenWidth / cocosWidth;
					else scaleFactor = screenHeight / cocosHeight;
					
					// cocosWidth / 2 is integer division. On a 640 reference, a banner at x 320
					// gets offset 0, and one at x 420 gets 100 × 1.6875 = 168 px after truncation.
					mLayoutParams.x = (int) ((adstir.getPositionX() - cocosWidth / 2)*scaleFactor);
					// With bottom gravity, y is an offset from the bottom edge; position y 100
					// minus height 50 gives 50 reference units, or 84 px at scale 1.6875.
					mLayoutParams.y = (int) ((adstir.getPositionY() - adstir.getHeight())*scaleFactor);
					// A panel window over the Activity, sized to the banner's content;
					// FLAG_NOT_FOCUSABLE sends key input to the window behind it, so the game
					// keeps focus.
					mLayoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
					mLayoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
					mLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
					mLayoutParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
					mLayoutParams.gravity = Gravity.BOTTOM;
					mLayoutParams.format = PixelFormat.TRANSLUCENT;
					
					Log.d(TAG, "adstir.getView().getWidth() " + adstir.getView().getWidth() +
							" adstir.getView().getHeight() " + adstir.getView().getHeight() +
							" mLayoutParams.x " + mLayoutParams.x + " mLayoutParams.y " + mLayoutParams.y +
							" mLayoutParams.width " + mLayoutParams.width + " mLayoutParams.height " + mLayoutParams.height);
					
					WindowManager windowMgr = (WindowManager) myContext.getSystemService(Context.WINDOW_SERVICE);
					// Every entry with this frame gets its view added, unless it is already shown.
					if (adstir.getView().getParent() == null) windowMgr.addView(adstir.getView(), mLayoutParams);
		        }});
				
			}
		}
	}
	
	/**
	 * Uses the same frame numbers as showAdstir, so one call hides every banner in that frame.
	 */
	public static void hideAdstir(final int frame) {
		for (final AdsBannerAdstir adstir : _adstirViews) {
			if (adstir.getFrame() == frame) {
				
				Activity act = (Activity)myContext;
		        act.runOnUiThread(new Runnable() {
		        		
		        @Override
		        public void run() {
		        	WindowManager windowMgr = (WindowManager) myContext.getSystemService(Context.WINDOW_SERVICE);
					// View removal is posted to the UI thread, like the add in showAdstir, and skips a
					// view that is not shown.
					if (adstir.getView().getParent() != null) windowMgr.removeView(adstir.getView());
		        }});
		        
			}
		}
	}
	
	// AidSDK //
	
	private static AdController _aidSdkController;
	
	/**
	 * The controller is built on the UI thread. If the constructor fails, the error is printed and
	 * the field stays null, so the dialog and preload calls then do nothing.
	 */
	public static void initAidSDK(final String mediaCode) {
		if (_aidSdkController == null) {
			((Activity)myContext).runOnUiThread(new Runnable() {
				
			@Override
			public void run() {
				try { _aidSdkController = new AdController(mediaCode, (Activity)myContext); }
				catch(Exception e) { e.printStackTrace(); }
			}});
        }
	}
	
	public static void showAidSDKDialog() {
		if (_aidSdkController != null) {
			((Activity)myContext).runOnUiThread(new Runnable() {
				
			@Override
			public void run() {
				 // Asks for the exit-type dialog, skips it while a dialog is already up, and
				 // prints errors instead of passing them to the game.
				 try { if (!_aidSdkController.isDialogShown()) _aidSdkController.showDialog(AdController.DialogType.ON_EXIT); }
				 catch (Exception e) { e.printStackTrace(); }
			}});
        }
	}
	
	/**
	 * Preload start and stop are posted to the UI thread and, unlike the dialog, are not wrapped
	 * in a try.
	 */
	public static void startAidSDKLoading() {
		if (_aidSdkController != null) {
			((Activity)myContext).runOnUiThread(new Runnable() {
				
			@Override
			public void run() {
				_aidSdkController.startPreloading();
			}});
        }
	}
	
	public static void stopAidSDKLoading() {
		if (_aidSdkController != null) {
			((Activity)myContext).runOnUiThread(new Runnable() {
				
			@Override
			public void run() {
				_aidSdkController.stopPreloading();
			}});
        }
	}
	
	// NEND ad //
	
	public static void initNendInterstitial(final String apiKey, final String spotId) {
		((Activity)myContext).runOnUiThread(new Runnable() {
				
		@Override
		public void run() {
			// spotId arrives as a string and is parsed here on the UI thread, so a non-numeric
			// value throws NumberFormatException there rather than in the caller.
			NendAdInterstitial.loadAd(myContext, apiKey, Integer.parseInt(spotId));
		}});
	}
	
	/**
	 * Shows whatever loadAd prepared, so initNendInterstitial should have run first.
	 */
	public static void showNendInterstitial() {
		((Activity)myContext).runOnUiThread(new Runnable() {
				
		@Override
		public void run() {
			NendAdInterstitial.showAd((Activity)myContext);
		}});
	}
	
	// Play Haven //
	
	public static void showPlayhavenInterstitial(String appToken, String secret, String placement) {
		// Runs on the calling thread; each call configures the library again with the given token
		// and secret, then starts the placement's full-screen activity, and a PlayHavenException
		// is only printed.
		try{
			PlayHaven.configure(myContext, appToken, secret);
			myContext.startActivity(FullScreen.createIntent(myContext, placement));
	
		}catch(PlayHavenException e){
			e.printStackTrace();
		}
	}
	
	// AppFlood //
	
	public static void initAppFlood(final String key, final String secret) {
		((Activity)myContext).runOnUiThread(new Runnable() {
				
		@Override
		public void run() {
			// ad type flags
			AppFlood.initialize((Activity)myContext, key, secret, 415);
		}});
	}
	
	/**
	 * Posted to the UI thread, so initAppFlood should already have run.
	 */
	public static void showAppFloodFullScreen() {
		((Activity)myContext).runOnUiThread(new Runnable() {
				
		@Override
		public void run() {
			AppFlood.showFullScreen((Activity)myContext);
		}});
	}
	
	// AdColony //
	
	public static boolean myAdColonyAvailableFlag;
	/**
	 * Cleared before each show and then set by the attempt-finished listener to whether the ad was
	 * actually shown; the game polls it through getAdColonyVideoShown.
	 */
	public static boolean myAdColonyShownFlag;
	/**
	 * Running total of successful V4VC reward amounts since the last resetAdColonyReward; two
	 * rewards of 5 give 10.
	 */
	public static int myAdColonyReward;
	
	public static void initAdColony(final String appID, final String zoneID) {
		((Activity)myContext).runOnUiThread(new Runnable() {
				
		@Override
		public void run() {
			// The client options string carries the package version from getPackageVersion and the
			// store name.
			AdColony.configure((Activity)myContext, "version:" + getPackageVersion() + ",store:google", appID, zoneID);
			AdColony.addAdAvailabilityListener(new AdColonyAdAvailabilityListener() {
			   @Override
			   public void onAdColonyAdAvailabilityChange(boolean available, String zone_id) {
				   // zone_id is not checked, so with several zones the flag shows whichever zone
				   // changed last.
				   myAdColonyAvailableFlag = available;
			   }
			});
			AdColony.addV4VCListener( new AdColonyV4VCListener(){
				@Override
				public void onAdColonyV4VCReward(AdColonyV4VCReward pr) {
					// Only successful rewards add to the total; failed ones leave it unchanged.
					if( pr.success() ) myAdColonyReward += pr.amount();
				}
			});
		}});
	}
	
	public static void showAdColonyVideo(final String zoneID) {
		((Activity)myContext).runOnUiThread(new Runnable() {
				
		@Override
		public void run() {
			// A new listener is attached for each show; start events are ignored.
			AdColonyV4VCAd ad = new AdColonyV4VCAd(zoneID).withListener(new AdColonyAdListener() {
	            @Override
	            public void onAdColonyAdStarted(AdColonyAd p) {}
	 
	            @Override
	            public void onAdColonyAdAttemptFinished(AdColonyAd r) {
	                myAdColonyShownFlag = r.shown(); 
	            }
	        });
	        // Cleared before show so that a true left over from an earlier video is not read as
	        // this one.
	        myAdColonyShownFlag = false; 
	        ad.show();
		}});
	}
	
	/**
	 * Polling accessors for the game; the reset methods clear the values after the game has used
	 * them.
	 */
	public static boolean hasAdColonyVideo() { return myAdColonyAvailableFlag; }
	public static void resetAdColonyVideoShown() { myAdColonyShownFlag = false; }
	public static boolean getAdColonyVideoShown() { return myAdColonyShownFlag; }
	public static int getAdColonyReward() { return myAdColonyReward; }
	public static void resetAdColonyReward() { myAdColonyReward = 0; }
	
	// Unity Ads //
	
	public static boolean myUnityAdsShownFlag;
	
	/**
	 * The listener only records completion; every other event is ignored.
	 */
	public static void initUnityAds(final String gameID) {
		UnityAds.init((Activity)myContext, gameID, new IUnityAdsListener() {
			@Override
			public void onFetchCompleted() {}
	
			@Override
			public void onFetchFailed() {}
	
			@Override
			public void onShow() {}

			@Override
			public void onHide() {}
	
			@Override
			public void onVideoStarted() {}
	
			@Override
			public void onVideoCompleted(String rewardItemKey, boolean skipped) {
				// Set even when skipped is true, so a skipped video also counts as shown.
				myUnityAdsShownFlag = true;
			}
		});
	}
	
	public static void showUnityAdsVideo(final String zoneID) {
		((Activity)myContext).runOnUiThread(new Runnable() {
				
		@Override
		public void run() {
			// The zone is set before canShow, so the check applies to this zone.
			UnityAds.setZone(zoneID);
			
			if (UnityAds.canShow()) {
				UnityAds.show();
				// Cleared after show() returns; onVideoCompleted sets it to true when the video
				// ends.
				myUnityAdsShownFlag = false;
			}
		}});
	}
	
	/**
	 * Runs on the caller's thread and changes the current zone as a side effect.
	 */
	public static boolean hasUnityAdsVideo(String zoneID) {
		UnityAds.setZone(zoneID);
		return UnityAds.canShow();
	}
	
	public static void resetUnityAdsVideoShown() { myUnityAdsShownFlag = false; }
	public static boolean getUnityAdsVideoShown() { return myUnityAdsShownFlag; }
	
	// Adfurikun Reward //
	
	public static AdfurikunMovie myAdfurikunMovieReward;
	public static AdstirWideBanner myAdstir;
	public static AdstirIcon myAdstirIcon;
	public static ImobileNativeAds myImobileNativeAds;
	
	/**
	 * Each call replaces the previous wrapper, and the lifecycle forwards then reach the new one.
	 */
	public static void initAdfurikunReward(String movieId) {
		
		myAdfurikunMovieReward = new AdfurikunMovie();
		Activity act = (Activity)myContext;
		myAdfurikunMovieReward.InitAdfurikunReward(movieId,act);
	}
	
	/**
	 * There is no null check, so initAdfurikunReward must run first.
	 */
	public static void showAdfurikunVedio()
	{
		myAdfurikunMovieReward.ShowAdfurikunVideo() ;
	}
	
	/**
	 * Reads the wrapper's reward flag, which is false before init; resetMovieReward clears it for
	 * the next video.
	 */
	public static boolean isAdfurikunVideoShown()
	{
		return myAdfurikunMovieReward != null ? myAdfurikunMovieReward.myMovieRewardGot : false ;
	}
	
	public static void resetMovieReward()
	{
		if (myAdfurikunMovieReward!=null)
		myAdfurikunMovieReward.myMovieRewardGot = false;
	}
	
	public static boolean isAdfurikunVideoPrepared()
	{
		
		return myAdfurikunMovieReward != null ? myAdfurikunMovieReward.myMovieRewardPrepared : false ;
	}
	
	/**
	 * The native ad is anchored with top gravity, and offsetY is passed through unchanged.
	 */
	public static void initImobileNativeAds(String uid, String mid, String sid, int offsetY ) {
		Log.v("iMobile", "init Imobile");
		myImobileNativeAds = new ImobileNativeAds();
		Activity act = (Activity)myContext;
		myImobileNativeAds.initImobileNative(uid, mid, sid, act, Gravity.TOP, offsetY);
		Log.v("iMobile", "inited Imobile");
	}
	
	/**
	 * Does nothing before initImobileNativeAds.
	 */
	public static void showImobileNativeAds(boolean flag) {
		if (myImobileNativeAds != null){
			Log.v("imboile", "show imobile");
			myImobileNativeAds.showAds(flag);
			
		}
	}
	public static void setImobileNativeAdsPosition(float xPos, float yPos ) {
		if (myImobileNativeAds != null){
			Log.v("imboile", "show imobile");
			myImobileNativeAds.setPosition(xPos, yPos);
			
		}
	}
	
	/**
	 * Lets other classes share the same Play Games wrapper; it is null before initGameCenter.
	 */
	public static MyPlayServices getPlayServices() {
		return _playServices;
	}
	
	// Real-Time Multiplayer Match //
	
	public static void initRealTimeMultiplayerMatch() {
		// Created once. The Play Games wrapper handed over is whatever initGameCenter had set at
		// that moment, so initGameCenter should come first.
		if (_realTimeMultiplayerRoom == null) {
			_realTimeMultiplayerRoom = new RealTimeMultiplayerRoom();
			_realTimeMultiplayerRoom.init((Activity) myContext, _playServices);
		}
	}
	
	/**
	 * Like every room call below, this assumes initRealTimeMultiplayerMatch has run.
	 */
	public static void createRealTimeMatchRoom(boolean isQuickMatch) {
		 _realTimeMultiplayerRoom.create(isQuickMatch);
	}
	
	public static void onRealTimeMatchRoomCreated(int statusCode, Room room) {
        // A failed creation returns before the waiting room is shown or any callback is sent, so
        // the game is not told about it.
        if (statusCode != GamesStatusCodes.STATUS_OK) {
            return;
        }

        // Integer.MAX_VALUE as the minimum number of participants to start makes the waiting room
        // wait for all participants before it finishes.
        Intent i = Games.RealTimeMultiplayer.getWaitingRoomIntent(_playServices.getApiClient(), room, Integer.MAX_VALUE);
        ((Activity)myContext).startActivityForResult(i, RC_WAITING_ROOM);
		
		// The room is stored after the waiting room is launched, and the engine is then told with
		// index -1 and placeholder text.
		_realTimeMultiplayerRoom.set(room);
		
		javaNativeCallback("RealTimeMatchRoomCreated", "Android_CreatedRoom", true, -1, "no text");
	}
	
	public static void onRealTimeMatchRoomReady(Room room) {
		// The room is prepared before "playerReady" is sent, so it is set up by the time the
		// engine gets the callback.
		_realTimeMultiplayerRoom.prepare(room);
		
		javaNativeCallback("MyRealTimeMultiplayerRoom", "playerReady", true, 0, "no text");
	}
	
	/**
	 * A disconnection takes no action here.
	 */
	public static void onDisconnectedFromRealTimeMatchRoom(Room room) {
		
	}
	
	/**
	 * Any status code leads to leave; the code is only logged.
	 */
	public static void onLeftRealTimeMatchRoom(int statusCode, String roomId) {
		Log.d("RealTimeMatch", "onLeftRoom, code " + statusCode);
		
		_realTimeMultiplayerRoom.leave();
	}
	
	/**
	 * Only the first id in the list is checked, and a win is awarded only when it is the stored
	 * opponent.
	 */
	public static void onPeerLeftRealTimeMatchRoom(Room room, List<String> peersWhoLeft) {
		Log.d("Player Leave", peersWhoLeft.get(0));
		
		if (peersWhoLeft.get(0).equals(_realTimeMultiplayerRoom._opponentParticipantID)) {
			_realTimeMultiplayerRoom.winWithOpponentQuit();
		}
	}
	
	/**
	 * Received-message and sent-message callbacks go straight to the room object.
	 */
	public static void onRealTimeMessageReceived(RealTimeMessage rtm) {
		_realTimeMultiplayerRoom.onReceivedMsg(rtm);
	}
	
	public static void onRealTimeMessageSent(int statusCode, int tokenId, String recipientParticipantId) {
		_realTimeMultiplayerRoom.onMsgSent(statusCode, tokenId, recipientParticipantId);
	}
	
	/**
	 * The string and int overloads both send through the room to the other players.
	 */
	public static void sendRealTimeMatchDataToOtherPlayers(String gameDataStr) {
		_realTimeMultiplayerRoom.sendMsg(gameDataStr);
	}
	
	public static void sendRealTimeMatchDataToOtherPlayers(int gameData) {
		_realTimeMultiplayerRoom.sendMsg(gameData);
	}
	
	public static void retryRealTimeMatchRoom() {
		_realTimeMultiplayerRoom.retry();
	}
	
	public static void quitRealTimeMatchRoom(boolean lose) {
		_realTimeMultiplayerRoom.quit(lose);
	}
	
	/**
	 * The player count comes from the room object.
	 */
	public static int getNumOfRealTimeMatchRoomPlayers() {
		return _realTimeMultiplayerRoom.getNumOfCurrPlayers();
	}

    // native callback into the game engine
    public static native void javaNativeCallback(String objectName, String tag,boolean success,int index,	String text);
}
