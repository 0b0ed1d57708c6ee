/*
 * Robolectric tests of CommonFunction's local notifications, checked through the shadow
 * AlarmManager, the NotificationManager and the default shared preferences. Each scheduled
 * notification has a tag and a numeric id. The list is saved under NotifList as tag,id: entries,
 * and getScheduledNotifications prints it as one "tag id" line per entry. The tests cover
 * restoring the list after a new activity is built, minute intervals and rounding, cancelling by
 * tag, cancel-all keeping ABSOLUTE_event, and NotificationCenter posting a notification and
 * dropping its entry, even when no list is held in memory.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.galridex.gomoku.AppActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowSystem;

/** Scheduling, listing, cancelling and delivering local notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	private AppActivity activity;
	private ShadowAlarmManager alarms;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// The alarms are read from the shadow of the activity's own AlarmManager.
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
	}

	private SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(activity);
	}

	@Test
	public void scheduledNotificationsAreListedAndSurviveARestart() {
		long now = ShadowSystem.currentTimeMillis();
		CommonFunction.scheduleNotification("Come back", "daily", 10, 5, false, 0);
		CommonFunction.scheduleNotification("Bonus", "bonus", 0, 30, false, 0);

		List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
		assertEquals(2, scheduled.size());
		// 10 minutes and 5 seconds give a trigger of now plus 10 * 60 + 5 = 605 s.
		assertEquals(now + TimeUnit.SECONDS.toMillis(605), scheduled.get(1).getTriggerAtMs());
		assertTrue(CommonFunction.isNotificationScheduled("daily"));
		assertFalse(CommonFunction.isNotificationScheduled("weekly"));
		// Ids are handed out from 0 in scheduling order, and the same list is saved as tag,id:
		// entries.
		assertEquals("daily 0\nbonus 1\n", CommonFunction.getScheduledNotifications());
		assertEquals("daily,0:bonus,1:", prefs().getString("NotifList", ""));

		// A new activity makes the list come back from NotifList, as the next two lines check.
		Robolectric.buildActivity(AppActivity.class).setup();
		assertEquals("daily 0\nbonus 1\n", CommonFunction.getScheduledNotifications());
		assertTrue(CommonFunction.isNotificationScheduled("bonus"));

		// a restored id is not given out again
		CommonFunction.scheduleNotification("Later", "later", 1, 0, false, 0);
		assertEquals("daily 0\nbonus 1\nlater 2\n", CommonFunction.getScheduledNotifications());
	}

	@Test
	public void repeatIsInMinutesAndRoundingDropsSecondsAndMillis() {
		// With repeat true and 90, the interval is 90 minutes, and the trigger lands on a whole
		// minute because the 42 seconds and the milliseconds are dropped.
		CommonFunction.scheduleNotification("Again", "repeat", 0, 42, true, 90);
		ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(TimeUnit.MINUTES.toMillis(90), alarm.getIntervalMs());
		assertEquals(0, alarm.getTriggerAtMs() % 60000);

		// The interval follows the last argument here as well, with repeat set to false.
		CommonFunction.scheduleNotification("Soon", "short", 0, 0, false, 30);
		assertEquals(TimeUnit.MINUTES.toMillis(30), alarms.getNextScheduledAlarm().getIntervalMs());
	}

	@Test
	public void cancelDropsTheFirstMatchAndCancelAllKeepsAbsolute() {
		CommonFunction.scheduleNotification("a", "daily", 10, 0, false, 0);
		CommonFunction.scheduleNotification("b", "ABSOLUTE_event", 20, 0, false, 0);
		CommonFunction.scheduleNotification("c", "bonus", 30, 0, false, 0);
		CommonFunction.scheduleNotification("d", "weekly", 40, 0, false, 0);

		// Cancelling daily removes its alarm and its entry; the other three entries keep ids 1, 2
		// and 3.
		CommonFunction.cancelNotification("daily");
		assertFalse(CommonFunction.isNotificationScheduled("daily"));
		assertEquals(3, alarms.getScheduledAlarms().size());
		assertEquals("ABSOLUTE_event,1:bonus,2:weekly,3:", prefs().getString("NotifList", ""));

		// Cancel-all removes every alarm and entry except ABSOLUTE_event, which keeps id 1.
		CommonFunction.cancelAllNotifications();
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals("ABSOLUTE_event 1\n", CommonFunction.getScheduledNotifications());
		assertEquals("ABSOLUTE_event,1:", prefs().getString("NotifList", ""));
		// A partial tag still matches: ABSOLUTE finds ABSOLUTE_event.
		assertTrue(CommonFunction.isNotificationScheduled("ABSOLUTE"));

		// new ids go around the kept one
		CommonFunction.scheduleNotification("e", "daily", 10, 0, false, 0);
		// daily has taken the free id 0, so bonus skips the kept id 1 and takes 2.
		CommonFunction.scheduleNotification("f", "bonus", 30, 0, false, 0);
		assertEquals("ABSOLUTE_event 1\ndaily 0\nbonus 2\n", CommonFunction.getScheduledNotifications());
		assertEquals(3, alarms.getScheduledAlarms().size());
	}

	@Test
	public void firedAlarmPostsTheNotificationAndDropsItsEntry() {
		CommonFunction.scheduleNotification("Your move", "turn", 1, 0, false, 0);
		CommonFunction.scheduleNotification("Bonus", "bonus", 2, 0, false, 0);

		// Fires the alarm for turn, whose id is 0; idling lets its broadcast reach
		// NotificationCenter.
		alarms.fireAlarm(alarms.getScheduledAlarms().get(0));
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is posted under the entry's id, which is 0 for turn.
		Notification posted = shadowOf(manager).getNotification(0);
		assertEquals("Gomoku", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Your move", posted.extras.getString(Notification.EXTRA_TEXT));
		// Tapping the notification opens AppActivity.
		assertEquals(AppActivity.class.getName(), shadowOf(posted.contentIntent).getSavedIntent().getComponent().getClassName());
		// Only bonus is left, both in memory and in NotifList.
		assertEquals("bonus 1\n", CommonFunction.getScheduledNotifications());
		assertEquals("bonus,1:", prefs().getString("NotifList", ""));
	}

	@Test
	public void notificationWhileTheAppIsNotRunningDropsTheSavedEntry() {
		prefs().edit().putString("NotifList", "turn,0:bonus,1:").commit();
		// With _notifList cleared, only the saved preferences hold the list, and the receiver must
		// still remove the bonus entry from them.
		CommonFunction._notifList = null;

		// NotifID travels as a string; "1" becomes notification id 1.
		Intent alarm = new Intent(activity, NotificationCenter.class)
				.putExtra("NotifID", "1").putExtra("NotifMsg", "Bonus").putExtra("NotifTag", "bonus");
		// onReceive is called directly, with no alarm involved.
		new NotificationCenter().onReceive(activity, alarm);

		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		assertEquals("Bonus", shadowOf(manager).getNotification(1).extras.getString(Notification.EXTRA_TEXT));
		assertEquals("turn,0:", prefs().getString("NotifList", ""));
	}
}
