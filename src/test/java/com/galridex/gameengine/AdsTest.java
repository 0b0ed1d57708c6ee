/*
 * Robolectric tests that drive the ad entry points of CommonFunction on a freshly set-up
 * AppActivity. They check the effects through views added to the content frame, dialogs, started
 * intents and the lines each ad library logs under its own tag. Many SDK callbacks land only once
 * the main looper is idled, so several tests assert once before idle() and again after it.
 * placeAdstir reads the private banner list by reflection to check where each Adstir frame is put
 * on the window for a given screen size.
 */
package com.galridex.gameengine;

import static com.galridex.gameengine.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.amazon.device.ads.AdLayout;
import com.galridex.gomoku.AppActivity;
import com.playhaven.android.view.FullScreen;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The promotion dialog and the ad networks. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	private AppActivity activity;
	private ShadowActivity shadow;

	@Before
	public void start() {
		// Setting up a fresh activity runs onCreate, so CommonFunction.init receives this activity
		// before each test.
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		shadow = shadowOf(activity);
	}

	private static void idle() {
		// Runs the tasks queued on the main looper; ad callbacks and click handlers wait on these
		// tasks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private View lastContentView() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// addContentView appends to the content frame, so the last child is the view added by the
		// latest init.
		return content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void promotionDialogInstallOpensTheLinkAndCancelCloses() {
		CommonFunction.showDialogAds("Renju", "Try our other game", "Cancel", "Install", "example.com/renju");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Renju", shadowOf(dialog).getTitle().toString());
		assertEquals("Try our other game", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		Intent install = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("http://example.com/renju", install.getDataString());

		CommonFunction.showDialogAds("Renju", "Try our other game", "Cancel", "Install", "example.com/renju");
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		// Cancel only closes the dialog, and no activity is started.
		assertFalse(dialog.isShowing());
		assertNull(shadow.getNextStartedActivity());
	}

	@Test
	public void amazonBannerShowsAndHidesAndTheInterstitialShowsOnceLoaded() {
		CommonFunction.initAmazon("amazon-key", true);
		// The banner exists right away because the test runs on the main thread, where
		// runOnUiThread runs its task at once.
		AdLayout banner = (AdLayout) lastContentView();
		assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
		assertEquals(View.GONE, banner.getVisibility());
		CommonFunction.showAmazon();
		assertEquals(View.VISIBLE, banner.getVisibility());
		CommonFunction.hideAmazon();
		assertEquals(View.GONE, banner.getVisibility());
		// showAmazonDialog only starts a load; idle() lets onAdLoaded fire, and its showAd is the
		// last log line.
		CommonFunction.showAmazonDialog();
		idle();
		assertEquals(Arrays.asList("enableLogging true", "enableTesting true", "setAppKey amazon-key", "banner loadAd",
				"interstitial loadAd", "interstitial showAd"), logs("Amazon"));
	}

	/** Hides one of two frames before it shows, on a screen of the given qualifiers, shows it twice, hides it, and returns where it stood. */
	@SuppressWarnings("unchecked")
	private WindowManager.LayoutParams placeAdstir(String qualifiers, int frame) throws Exception {
		RuntimeEnvironment.setQualifiers(qualifiers);
		Robolectric.buildActivity(AppActivity.class).setup();
		// Frame 7 is at x 400, y 100, size 320x50, and frame 8 is at x 100, y 900, size 320x100,
		// both on a 640x960 reference screen.
		CommonFunction.initAdstir("adstir-media", 7, 400, 100, 320, 50, 640, 960);
		CommonFunction.initAdstir("adstir-media", 8, 100, 900, 320, 100, 640, 960);
		// A hide before any show must not throw, and the second show must not fail or attach a
		// second view.
		CommonFunction.hideAdstir(frame);
		CommonFunction.showAdstir(frame);
		CommonFunction.showAdstir(frame);
		idle();
		// The list is private and static, so it is read by reflection from null; frame - 7 indexes
		// it as holding frame 7 and then frame 8, and 8 - frame picks the other frame.
		Field field = CommonFunction.class.getDeclaredField("_adstirViews");
		field.setAccessible(true);
		List<AdsBannerAdstir> banners = (List<AdsBannerAdstir>) field.get(null);
		View shown = banners.get(frame - 7).getView();
		assertTrue(shown.isAttachedToWindow());
		assertFalse(banners.get(8 - frame).getView().isAttachedToWindow());
		// The cast shows that the banner is attached through the window manager, not through the
		// content frame.
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) shown.getLayoutParams();
		CommonFunction.hideAdstir(frame);
		idle();
		assertFalse(shown.isAttachedToWindow());
		return params;
	}

	@Test
	public void adstirPlacesItsFramesFromEngineCoordinates() throws Exception {
		// 1080x1920 is taller than 3:2, so scale 1080 / 640 = 1.6875: frame 7 at x (400 - 320) * 1.6875,
		// y (100 - 50) * 1.6875; frame 8 at x (100 - 320) * 1.6875, y (900 - 100) * 1.6875
		WindowManager.LayoutParams params = placeAdstir("w1080dp-h1920dp-mdpi", 7);
		assertEquals(135, params.x);
		assertEquals(84, params.y);
		// With BOTTOM gravity, y counts up from the bottom edge of the screen.
		assertEquals(Gravity.BOTTOM, params.gravity);
		params = placeAdstir("w1080dp-h1920dp-mdpi", 8);
		// Fractions are cut toward zero: -371.25 becomes -371, just as 84.375 became 84 above.
		assertEquals(-371, params.x);
		assertEquals(1350, params.y);
		// 1200x1600 is not, so scale 1600 / 960: x 80 * 1.667, y 50 * 1.667
		params = placeAdstir("w1200dp-h1600dp-mdpi", 7);
		assertEquals(133, params.x);
		assertEquals(83, params.y);
	}

	@Test
	public void imobileNativeAdShowsHidesAndMoves() {
		// The 120 passed here becomes the frame's top margin, and the frame sits at the top.
		CommonFunction.initImobileNativeAds("pub-1", "media-2", "spot-3", 120);
		FrameLayout frame = (FrameLayout) lastContentView();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) frame.getLayoutParams();
		assertEquals(Gravity.TOP, params.gravity);
		assertEquals(120, params.topMargin);
		// The SDK put exactly one ad view into the frame.
		assertEquals(1, frame.getChildCount());
		CommonFunction.showImobileNativeAds(false);
		assertEquals(View.GONE, frame.getVisibility());
		CommonFunction.showImobileNativeAds(true);
		assertEquals(View.VISIBLE, frame.getVisibility());
		CommonFunction.setImobileNativeAdsPosition(10, 20);
		assertEquals(10f, frame.getX(), 0f);
		assertEquals(20f, frame.getY(), 0f);
		assertEquals(Arrays.asList("registerSpotInline pub-1 media-2 spot-3", "start spot-3", "showAd spot-3"), logs("i-mobile"));
	}

	@Test
	public void interstitialsReachTheirNetworks() {
		// Two showAidSDKDialog calls yield only one shown dialog and one showDialog log line.
		CommonFunction.initAidSDK("aid-media");
		CommonFunction.showAidSDKDialog();
		CommonFunction.showAidSDKDialog();
		CommonFunction.startAidSDKLoading();
		CommonFunction.stopAidSDKLoading();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(Arrays.asList("AdController aid-media", "showDialog ON_EXIT", "startPreloading", "stopPreloading"), logs("AidSDK"));

		CommonFunction.initNendInterstitial("nend-key", "3172");
		CommonFunction.showNendInterstitial();
		assertEquals(Arrays.asList("loadAd nend-key 3172", "showAd AD_SHOW_SUCCESS"), logs("Nend"));

		CommonFunction.showPlayhavenInterstitial("token", "secret", "game_over");
		Intent placement = shadow.getNextStartedActivity();
		assertEquals(FullScreen.class.getName(), placement.getComponent().getClassName());
		assertEquals("game_over", placement.getStringExtra("placement"));
		CommonFunction.showPlayhavenInterstitial("", "secret", "game_over");
		assertNull(shadow.getNextStartedActivity());

		CommonFunction.initAppFlood("flood-key", "flood-secret");
		CommonFunction.showAppFloodFullScreen();
		assertEquals(Arrays.asList("initialize flood-key flood-secret 415", "showFullScreen"), logs("AppFlood"));
	}

	@Test
	public void adColonyVideosAreShownAndRewardsAddUp() {
		CommonFunction.initAdColony("colony-app", "zone-1");
		// The video reads as available only after idle(), once the zone reports it ready.
		assertFalse(CommonFunction.hasAdColonyVideo());
		idle();
		assertTrue(CommonFunction.hasAdColonyVideo());
		assertTrue(logs("AdColony").contains("configure version:1.0,store:google colony-app [zone-1]"));

		CommonFunction.showAdColonyVideo("zone-1");
		idle();
		assertTrue(CommonFunction.getAdColonyVideoShown());
		CommonFunction.resetAdColonyVideoShown();
		assertFalse(CommonFunction.getAdColonyVideoShown());
		CommonFunction.showAdColonyVideo("zone-1");
		idle();
		// getAdColonyReward keeps the running total until resetAdColonyReward sets it back to 0.
		assertEquals(20, CommonFunction.getAdColonyReward());
		CommonFunction.resetAdColonyReward();
		assertEquals(0, CommonFunction.getAdColonyReward());
	}

	@Test
	public void unityAdsVideoCanShowOnceFetchedAndIsShown() {
		CommonFunction.initUnityAds("unity-game");
		assertFalse(CommonFunction.hasUnityAdsVideo("rewarded"));
		idle();
		assertTrue(CommonFunction.hasUnityAdsVideo("rewarded"));
		CommonFunction.showUnityAdsVideo("rewarded");
		// The show call only starts the video; the shown flag turns true after idle().
		assertFalse(CommonFunction.getUnityAdsVideoShown());
		idle();
		assertTrue(CommonFunction.getUnityAdsVideoShown());
		CommonFunction.resetUnityAdsVideoShown();
		assertFalse(CommonFunction.getUnityAdsVideoShown());
	}

	@Test
	public void adfurikunVideoPlaysToARewardThatResets() {
		CommonFunction.initAdfurikunReward("movie-1");
		assertFalse(CommonFunction.isAdfurikunVideoPrepared());
		idle();
		assertTrue(CommonFunction.isAdfurikunVideoPrepared());
		// Playing to the end sets the shown state after idle(), and resetMovieReward clears it.
		CommonFunction.showAdfurikunVedio();
		idle();
		assertTrue(CommonFunction.isAdfurikunVideoShown());
		CommonFunction.resetMovieReward();
		assertFalse(CommonFunction.isAdfurikunVideoShown());
	}
}
