/*
 * Receives a broadcast carrying a notification id, message and tag, posts a notification that
 * opens AppActivity, then removes the first entry matching the tag from the pending-notification
 * list and saves that list to default shared preferences. It uses the list in
 * CommonFunction._notifList when that is non-null, and otherwise rebuilds a list from the saved
 * string.
 */
package com.galridex.gameengine;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.util.Pair;

import com.galridex.gomoku.AppActivity;
import com.galridex.gomoku.R;

import java.util.ArrayList;
import java.util.List;

public class NotificationCenter extends BroadcastReceiver
{
	/**
	 * Static, so it holds the id from the most recent broadcast in this process.
	 */
	static int _notifID = 0;
	
	@Override
	public void onReceive (Context context, Intent intent)
	{
		NotificationManager notifMgr;
		Notification notifObj;
		Intent gotoVC;
		PendingIntent buildPIntent;		
		
		Log.d ("NotificationCenter", "Received");
		
		// Notification Manager
		notifMgr = (NotificationManager) context.getSystemService (Context.NOTIFICATION_SERVICE);
		
		// Integer.valueOf throws on a missing or non-numeric "NotifID" extra, before any
		// notification is posted.
		_notifID = Integer.valueOf (intent.getStringExtra ("NotifID"));
		Log.d ("NotificationCenter", "NotifID " + _notifID);
		String notifMsg = intent.getStringExtra ("NotifMsg");
		Log.d ("NotificationCenter", "NotifMsg " + notifMsg);
		String notifTag = intent.getStringExtra ("NotifTag");
		Log.d ("NotificationCenter", "NotifTag " + notifTag);
		
		// Make an intent
		gotoVC = new Intent (context, AppActivity.class);
		
		// The id doubles as the request code, so broadcasts with distinct ids get distinct pending
		// intents, and FLAG_CANCEL_CURRENT replaces an older one with the same id.
		buildPIntent = PendingIntent.getActivity (context, _notifID, gotoVC, PendingIntent.FLAG_CANCEL_CURRENT);
		
		notifObj = new Notification.Builder (context)
		    .setSmallIcon     (R.mipmap.ic_launcher)
		    .setContentTitle  (context.getString (R.string.app_name))
		    .setContentText   (notifMsg)
		    .setContentIntent (buildPIntent)
		    .setWhen          (System.currentTimeMillis())
		    .setAutoCancel    (true)
		    .build            ();
		
		notifMgr.notify (_notifID, notifObj);
		
		if (CommonFunction._notifList != null)
		{
			for (Pair<String, String> tmp : CommonFunction._notifList)
			{
				// Matching is by substring, so any entry whose first value contains the tag
				// counts, and only the first such entry is removed.
				if (tmp.first.contains (notifTag))
				{
					CommonFunction._notifList.remove(tmp);
					// Breaking right after the removal keeps the for-each iterator from advancing
					// over the changed list.
					break;
				}				
			}
			
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences (context);
			StringBuilder saveList = new StringBuilder ();
			for (Pair<String, String> tmp : CommonFunction._notifList)
			{
				saveList.append (tmp.first);
				saveList.append (",");
				saveList.append (tmp.second);
				saveList.append (":");
			}
			
			// Stored as "first,second:" per entry; for example pairs (a1,x) and (b2,y) give
			// "a1,x:b2,y:", and an empty list saves "".
			sp.edit ().putString ("NotifList", saveList.toString ()).apply ();
		}
		else
		{
			List <Pair<String, String>> savedPair = new ArrayList<Pair<String,String>> ();
			
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences (context);
			String savedNotifList = sp.getString ("NotifList", "");
			
			if (!savedNotifList.isEmpty ())
			{
				// split drops the trailing empty piece after the last colon, so "a1,x:b2,y:" gives
				// two entries.
				String[] notifPair = savedNotifList.split (":");
				for (String s : notifPair)
				{
					String[] notif = s.split (",");
					// Every saved entry must contain a comma, otherwise notif[1] throws.
					savedPair.add (new Pair<String,String> (notif[0], notif[1]));
				}
			}
			
			for (Pair<String, String> tmp : savedPair)
			{
				if (tmp.first.contains (notifTag))
				{
					savedPair.remove (tmp);
					break;
				}				
			}
			
			StringBuilder saveList = new StringBuilder ();
			for (Pair<String, String> tmp : savedPair)
			{
				saveList.append (tmp.first);
				saveList.append (",");
				saveList.append (tmp.second);
				saveList.append (":");
			}
			
			sp.edit ().putString ("NotifList", saveList.toString ()).apply ();
		}
	}
}
