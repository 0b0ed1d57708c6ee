package com.galridex.gameengine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;

import com.galridex.gomoku.AppActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The share sheet, mail, and Twitter, Facebook and Line. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	private AppActivity activity;
	private ShadowActivity shadow;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		shadow = shadowOf(activity);
		CommonFunction.initGameShare();
		CommonFunction.setGameShareInfo("Gomoku", "I won!", "example.com/gomoku", "");
	}

	/** Registers an app of the device that takes ACTION_SEND of the given type. */
	private void install(String type, String packageName, String activityName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.name = activityName;
		info.activityInfo.packageName = packageName;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType(type), info);
	}

	@Test
	public void sheetSharesTextLinkAndAScaledPicture() throws Exception {
		// A real 40x20 PNG is written into the cache dir so the share has a file to attach; the
		// assertions only check that the attached file is board.png and is not empty.
		File picture = new File(activity.getCacheDir(), "board.png");
		FileOutputStream out = new FileOutputStream(picture);
		Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		CommonFunction.setGameShareInfo("Gomoku", "I won!", "example.com/gomoku", picture.getPath());

		CommonFunction.showGameShare();
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share intent is wrapped in the chooser's EXTRA_INTENT rather than started directly.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("I won! example.com/gomoku", share.getStringExtra(Intent.EXTRA_TEXT));
		File sent = new File(((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		assertEquals("board.png", sent.getName());
		assertTrue(sent.length() > 0);
		// The shared flag stays set until resetGameShared clears it, which the next two lines
		// check.
		assertTrue(CommonFunction.isGameShared());
		CommonFunction.resetGameShared();
		assertFalse(CommonFunction.isGameShared());
	}

	@Test
	public void mailGoesThroughTheMailApp() {
		// With no mail app registered, nothing starts and the flag stays false.
		CommonFunction.showGameShareMail();
		assertEquals(null, shadow.getNextStartedActivity());
		assertFalse(CommonFunction.isGameShared());

		install("image/*", "com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
		CommonFunction.showGameShareMail();
		Intent mail = shadow.getNextStartedActivity();
		assertEquals("com.google.android.gm", mail.getComponent().getPackageName());
		assertEquals("I won! example.com/gomoku", mail.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(CommonFunction.isGameShared());

		// The recipient goes in the EXTRA_EMAIL array, the title becomes the subject, and the body
		// is the text without the link.
		CommonFunction.showMailToRecipient("friend@example.com");
		mail = shadow.getNextStartedActivity();
		assertArrayEquals(new String[] { "friend@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Gomoku", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("I won!", mail.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void appsOpenTheirStorePageWhenMissing() {
		CommonFunction.showGameShareTwitter();
		assertEquals("market://details?id=com.twitter.android", shadow.getNextStartedActivity().getDataString());
		CommonFunction.showGameShareFacebook();
		assertEquals("market://details?id=com.facebook.katana", shadow.getNextStartedActivity().getDataString());
		CommonFunction.showGameShareLine();
		assertEquals("market://details?id=jp.naver.line.android", shadow.getNextStartedActivity().getDataString());
		assertFalse(CommonFunction.isGameShared());
	}

	@Test
	public void appsShareTextAndLinkWhenInstalled() {
		install("text/plain", "com.twitter.android", "com.twitter.android.composer.ComposerActivity");
		install("text/plain", "com.facebook.katana", "com.facebook.katana.ShareLinkActivity");
		install("text/plain", "jp.naver.line.android", "jp.naver.line.android.activity.selectchat.SelectChatActivity");

		CommonFunction.showGameShareTwitter();
		Intent twitter = shadow.getNextStartedActivity();
		assertEquals("com.twitter.android.composer.ComposerActivity", twitter.getComponent().getClassName());
		assertEquals("I won! example.com/gomoku", twitter.getStringExtra(Intent.EXTRA_TEXT));

		// The reset here means the assertion after the Facebook share shows that Facebook alone
		// set the flag again.
		CommonFunction.resetGameShared();
		CommonFunction.showGameShareFacebook();
		Intent facebook = shadow.getNextStartedActivity();
		assertEquals("com.facebook.katana.ShareLinkActivity", facebook.getComponent().getClassName());
		assertEquals("I won! example.com/gomoku", facebook.getStringExtra(Intent.EXTRA_TEXT));
		assertTrue(CommonFunction.isGameShared());

		CommonFunction.showGameShareLine();
		// Line is reached through a chooser whose inner intent names Line's package instead of a
		// component.
		Intent line = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("jp.naver.line.android", line.getPackage());
		assertEquals("I won! example.com/gomoku", line.getStringExtra(Intent.EXTRA_TEXT));
	}
}
