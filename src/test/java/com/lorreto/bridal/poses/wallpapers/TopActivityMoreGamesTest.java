/*
 * Robolectric tests of the more-games screen in its two modes. Offline, it lays out the shipped
 * database's games as image buttons in a table. Online, it lists games from the Parse server,
 * newest first. The online data is written first through TopParseRest to the server named in the
 * app's settings, and Parse is reset after each test.
 */
package com.lorreto.bridal.poses.wallpapers;

import static android.os.Looper.getMainLooper;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.parse.ParseTestReset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class TopActivityMoreGamesTest {

	@After
	public void resetParse() {
		ParseTestReset.reset();
	}

	/**
	 * The shadow then reports no active network, which the app's network check reads as offline.
	 */
	private static void setOffline() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setActiveNetworkInfo(null);
	}

	@Test
	public void localGridShowsTheShippedGamesThreeARow() throws Exception {
		setOffline();
		TopActivityMoreGames activity = Robolectric.buildActivity(TopActivityMoreGames.class)
				.setup().get();

		TableLayout table = activity.findViewById(R.id.tableLayout);
		// Two rows at three a row means the shipped database holds four to six games; the second
		// row's first button is the fourth game.
		assertEquals(2, table.getChildCount());
		assertEquals(3, ((TableRow) table.getChildAt(0)).getChildCount());
		ImageButton last = (ImageButton) ((TableRow) table.getChildAt(1)).getChildAt(0);
		assertNotNull(last.getDrawable());

		last.performClick();
		assertEquals("market://details?id=com.example.sunpuzzle",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// Overwrites the copied database with text that is not SQLite. createDataBase keeps an
		// existing file, so the next screen reads this file, and its first row ends up empty.
		Files.write(activity.getDatabasePath("moregames.db").toPath(), "damaged".getBytes(UTF_8));
		table = Robolectric.buildActivity(TopActivityMoreGames.class).setup().get()
				.findViewById(R.id.tableLayout);
		assertEquals(0, ((TableRow) table.getChildAt(0)).getChildCount());
	}

	@Test
	public void onlineListShowsParseGamesNewestFirst() throws Exception {
		// Uploads a picture as a Parse file; the returned name is what a File pointer in an object
		// must carry.
		String file = TopParseRest.call("POST", "files/game.png", "image/png",
				Files.readAllBytes(Paths.get("src/main/res/drawable/picture2.png"))).getString("name");
		// Old Game carries the picture and New Game has none, so the list covers both image cases.
		// New Game is created second, with the higher number, and is expected at position 0.
		TopParseRest.call("POST", "classes/MoreGames2", "application/json", ("{\"number\":1,"
				+ "\"gameName\":\"Old Game\",\"gameLink\":\"market://details?id=com.example.old\","
				+ "\"image\":{\"__type\":\"File\",\"name\":\"" + file + "\"}}").getBytes(UTF_8));
		TopParseRest.call("POST", "classes/MoreGames2", "application/json", ("{\"number\":2,"
				+ "\"gameName\":\"New Game\",\"gameLink\":\"market://details?id=com.example.new\"}")
				.getBytes(UTF_8));

		// Holding AsyncTask work in a paused executor lets the test see the progress dialog before
		// the load runs. runAll then runs the load, and idling the main looper delivers its
		// results.
		PausedExecutorService executor = new PausedExecutorService();
		ShadowPausedAsyncTask.overrideExecutor(executor);
		TopActivityMoreGames activity = Robolectric.buildActivity(TopActivityMoreGames.class)
				.setup().get();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
		executor.runAll();
		shadowOf(getMainLooper()).idle();

		ListView list = activity.findViewById(R.id.list);
		assertEquals(2, list.getCount());
		assertEquals("New Game", ((TextView) list.getAdapter().getView(0, null, list)
				.findViewById(R.id.gameName)).getText().toString());
		// Row 1 is Old Game, the one with a picture. Its data arrives on another thread, so the
		// loop idles the main looper up to 100 times, 100 ms apart, about ten seconds in all.
		ImageView picture = list.getAdapter().getView(1, null, list).findViewById(R.id.gameImage);
		for (int i = 0; i < 100 && picture.getDrawable() == null; i++) {
			Thread.sleep(100);
			shadowOf(getMainLooper()).idle();
		}
		assertNotNull(picture.getDrawable());

		shadowOf(list).performItemClick(0);
		assertEquals("market://details?id=com.example.new",
				shadowOf(activity).getNextStartedActivity().getDataString());

		// Offline, a click starts nothing and shows an alert that is not the progress dialog.
		setOffline();
		shadowOf(list).performItemClick(1);
		assertNull(shadowOf(activity).getNextStartedActivity());
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertFalse(alert instanceof ProgressDialog);
		assertTrue(alert.isShowing());
	}

	@Test
	public void homeAndBackReturnToTheStartScreen() {
		// Two separate screens, one left by the home button and one by back; each must start the
		// start screen and finish.
		TopActivityMoreGames home = Robolectric.buildActivity(TopActivityMoreGames.class).setup()
				.get();
		home.findViewById(R.id.btnHome).performClick();
		TopActivityMoreGames back = Robolectric.buildActivity(TopActivityMoreGames.class).setup()
				.get();
		back.onBackPressed();

		for (TopActivityMoreGames activity : new TopActivityMoreGames[] { home, back }) {
			assertEquals(TopActivityStart.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			assertTrue(activity.isFinishing());
		}
	}
}
