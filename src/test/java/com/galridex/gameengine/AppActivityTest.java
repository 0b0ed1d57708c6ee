/*
 * Robolectric tests of the activity start and of CommonFunction's app and device queries.
 * logs(tag) collects the messages recorded under one log tag, and the other test classes import it
 * to check what the ad and Games libraries were asked to do. One test saves a notification list
 * before setup, checks that it is read back at start, and then walks the activity through pause,
 * stop, start, resume and destroy. The other test sets the build model, an installed package, the
 * clock and the screen size, then reads them back through CommonFunction.
 */
package com.galridex.gameengine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.preference.PreferenceManager;

import com.galridex.gomoku.AppActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

/** The start, its lifecycle hooks, and app and device info. */
@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	static List<String> logs(String tag) {
		List<String> messages = new ArrayList<String>();
		// Messages come back in the order they were logged, which lets callers compare against
		// whole lists.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) messages.add(item.msg);
		return messages;
	}

	@Test
	public void startRunsTheLifecycleThroughCommonFunction() {
		// The saved list holds name,id pairs, each ending in a colon; after setup it reads back as
		// one "name id" line per entry.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
				.edit().putString("NotifList", "daily,0:bonus,1:").commit();

		ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
		AppActivity activity = controller.get();

		assertEquals("daily 0\nbonus 1\n", CommonFunction.getScheduledNotifications());
		assertTrue(logs("UnityAds").contains("changeActivity " + activity));
		assertTrue(logs("AdColony").contains("resume " + activity));

		CommonFunction.initGameCenter();
		CommonFunction.initAdfurikunReward("movie1");
		// The sign-in checks that follow match MyPlayServices connecting in onStart and
		// disconnecting in onStop: false after stop, true after start and resume.
		controller.pause().stop();
		assertTrue(logs("AdColony").contains("pause"));
		assertFalse(CommonFunction.isSignedInGooglePlayServices());
		controller.start().resume();
		assertTrue(CommonFunction.isSignedInGooglePlayServices());
		controller.pause().stop().destroy();
		// The Adfurikun log shows that the SDK received resume, pause and destroy from the
		// activity lifecycle.
		assertTrue(logs("Adfurikun").containsAll(Arrays.asList("onResume", "onPause", "onDestroy")));
	}

	@Test
	public void appAndDeviceInfo() {
		// This model name has 30 characters, and getModelName is expected to return only the first
		// 25.
		ShadowBuild.setModel("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123");
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.installed";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
		Robolectric.buildActivity(AppActivity.class).setup();

		assertEquals("com.galridex.gomoku", CommonFunction.getPackageName());
		assertEquals("1.0", CommonFunction.getPackageVersion());
		assertEquals(Build.VERSION.RELEASE, CommonFunction.getOSVersion());
		assertEquals("ABCDEFGHIJKLMNOPQRSTUVWXY", CommonFunction.getModelName());
		// getCurrentTime counts in seconds, so advancing the clock by 90 s raises it by exactly
		// 90.
		long now = CommonFunction.getCurrentTime();
		ShadowSystemClock.advanceBy(Duration.ofSeconds(90));
		assertEquals(now + 90, CommonFunction.getCurrentTime());
		assertTrue(CommonFunction.isAppInstalled("com.example.installed"));
		assertFalse(CommonFunction.isAppInstalled("com.example.missing"));
		assertFalse(CommonFunction.isTablet());

		// +large adds a large screen size to the configuration, and a new activity is built so
		// that CommonFunction is handed one under that configuration.
		RuntimeEnvironment.setQualifiers("+large");
		Robolectric.buildActivity(AppActivity.class).setup();
		assertTrue(CommonFunction.isTablet());
	}
}
