/*
 * Robolectric test that opens the gallery through the start screen's button and drives it with
 * synthetic swipes. fling sends touch events to the activity, and shownPicture reads the drawable
 * resource the ImageView was set from.
 */
package com.lorreto.bridal.poses.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.parse.ParseTestReset;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TopMainActivityTest {

	@After
	public void resetParse() {
		ParseTestReset.reset();
	}

	/**
	 * Sends down, a midpoint move and up, 10 ms apart at y=200, so the whole swipe takes 20 ms.
	 */
	private static void fling(Activity activity, float fromX, float toX) {
		long time = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE,
				(fromX + toX) / 2, 200, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	private static int shownPicture(Activity activity) {
		ImageView picture = activity.findViewById(R.id.picture);
		// Robolectric's drawable shadow remembers the resource id the drawable was created from.
		return shadowOf(picture.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void galleryButtonOpensPicturesThatSwipe() {
		TopActivityStart home = Robolectric.buildActivity(TopActivityStart.class).setup().get();
		home.findViewById(R.id.btnGallery).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		TopMainActivity gallery = Robolectric.buildActivity(TopMainActivity.class, intent).setup()
				.get();
		assertEquals(R.drawable.picture1, shownPicture(gallery));

		// Left to right on the first picture has no previous picture, and a leftward swipe of half
		// SWIPE_MIN_DISTANCE is too short, so the first picture stays.
		fling(gallery, 100, 250);
		fling(gallery, 200, 200 - TopConstants.SWIPE_MIN_DISTANCE / 2);
		assertEquals(R.drawable.picture1, shownPicture(gallery));

		// 250 to 100 moves 150 px left and shows the second picture.
		fling(gallery, 250, 100);
		assertEquals(R.drawable.picture2, shownPicture(gallery));

		gallery.onBackPressed();
		assertEquals(TopActivityStart.class.getName(),
				shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
		assertTrue(gallery.isFinishing());
	}
}
