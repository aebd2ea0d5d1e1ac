/*
 * Robolectric tests of the start screen. They cover the consent dialog on launch, the account
 * picker, and saving the picked address to Parse. They also cover the buttons that open other
 * screens or outside pages, and the close prompt on back. Each test sets the static flag
 * shouldPopUpdisplay first and resets Parse afterwards.
 */
package com.lorreto.bridal.poses.wallpapers;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.parse.ParseTestReset;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;

@RunWith(RobolectricTestRunner.class)
public class TopActivityStartTest {

	/**
	 * The flag is static and outlives a single test, so each test sets it to true to get the state
	 * of a new process.
	 */
	@Before
	public void newProcess() {
		TopActivityStart.shouldPopUpdisplay = true;
	}

	@After
	public void resetParse() {
		ParseTestReset.reset();
	}

	/**
	 * Idling runs whatever setup posted to the main looper before the test inspects the screen.
	 */
	private static TopActivityStart start() {
		TopActivityStart activity = Robolectric.buildActivity(TopActivityStart.class).setup().get();
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	/**
	 * Clicks a button of the latest alert dialog, then runs what the click posted to the main
	 * looper.
	 */
	private static void press(int button) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		shadowOf(getMainLooper()).idle();
	}

	private static SharedPreferences preferences() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(TopActivityStart.MY_PREF,
				Context.MODE_PRIVATE);
	}

	@Test
	public void consentOkStoresItAndOpensTheAccountPicker() {
		TopActivityStart activity = start();
		assertEquals("Welcome to Bridal Poses Wallpapers",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		press(DialogInterface.BUTTON_POSITIVE);

		// OK stores isDataSend=true and starts the account picker for a result with request code
		// 1.
		assertTrue(preferences().getBoolean("isDataSend", false));
		IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(1, picker.requestCode);
		assertEquals("android.accounts.ChooseTypeAndAccountActivity",
				picker.intent.getComponent().getClassName());
	}

	@Test
	public void consentDismissStoresNothing() {
		TopActivityStart activity = start();
		press(DialogInterface.BUTTON_NEGATIVE);

		// The negative button stores nothing and starts nothing.
		assertFalse(preferences().contains("isDataSend"));
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void consentIsOfferedOnlyOnlineUnsentAndOncePerProcess() {
		// Three steps, one condition each. Offline gives no dialog. Online with isDataSend already
		// true gives no dialog. Online with cleared preferences, two launches show one dialog.
		// getShownDialogs counts across the whole test, so the final 1 also confirms the earlier
		// steps showed none.
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Kept so the network can be restored after the offline step.
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		start();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());

		// Each later step restores the flag and the preferences, so only the condition under test
		// differs.
		shadowOf(connectivity).setActiveNetworkInfo(network);
		TopActivityStart.shouldPopUpdisplay = true;
		preferences().edit().putBoolean("isDataSend", true).commit();
		start();
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());

		preferences().edit().clear().commit();
		TopActivityStart.shouldPopUpdisplay = true;
		start();
		start();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void pickedAccountIsSavedOnTheParseServer() throws Exception {
		TopActivityStart activity = start();
		press(DialogInterface.BUTTON_POSITIVE);
		// nanoTime makes the address unique, so the query cannot match a row left on the server by
		// an earlier run.
		String address = "bride." + System.nanoTime() + "@example.com";
		shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(),
				Activity.RESULT_OK, new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, address));

		// Parse REST queries take the where parameter as URL-encoded JSON.
		String where = URLEncoder.encode("{\"google\":\"" + address + "\"}", "UTF-8");
		JSONArray saved = new JSONArray();
		// The save reaches the server in the background, so the query repeats up to 100 times, 100
		// ms apart, until a row appears.
		for (int i = 0; i < 100 && saved.length() == 0; i++) {
			Thread.sleep(100);
			shadowOf(getMainLooper()).idle();
			saved = TopParseRest.call("GET", "classes/UserEmail?where=" + where, null, null)
					.getJSONArray("results");
		}
		assertEquals(1, saved.length());
		// The saved row holds the app's package name under app, beside the address under google.
		assertEquals(activity.getPackageName(), saved.getJSONObject(0).getString("app"));
	}

	/**
	 * Returns the intent the button started, or null if it started none.
	 */
	private static Intent click(int button) {
		TopActivityStart activity = start();
		activity.findViewById(button).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	/**
	 * Buttons that open a screen must also finish the start screen.
	 */
	private static void assertOpensScreen(int button, Class<? extends Activity> screen) {
		TopActivityStart activity = start();
		activity.findViewById(button).performClick();
		assertEquals(screen.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void buttonsOpenTheirScreensAndPages() {
		assertOpensScreen(R.id.btnMoreGames, TopActivityMoreGames.class);
		assertOpensScreen(R.id.btnGallery, TopMainActivity.class);
		// The gallery and grid buttons both open TopMainActivity.
		assertOpensScreen(R.id.btnGrid, TopMainActivity.class);

		assertEquals("market://details?id=com.lorreto.bridal.poses.wallpapers",
				click(R.id.btnRate).getDataString());
		assertEquals("https://www.facebook.com/example.page",
				click(R.id.btnFacebook).getDataString());
		Intent contact = click(R.id.btnContact);
		assertEquals(Intent.ACTION_VIEW, contact.getAction());
		assertEquals("mailto", contact.getData().getScheme());

		// With checking on, Robolectric throws when no installed activity resolves a started
		// intent. This click must not throw, so the contact button has to cope when nothing can
		// handle mail.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		click(R.id.btnContact);
	}

	@Test
	public void backAsksBeforeClosing() {
		TopActivityStart activity = start();
		// Back shows a prompt instead of closing. In this prompt the negative button is the one
		// that closes the app.
		activity.onBackPressed();
		assertEquals("Do you want to close the app?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		press(DialogInterface.BUTTON_NEGATIVE);

		assertTrue(activity.isFinishing());
	}
}
