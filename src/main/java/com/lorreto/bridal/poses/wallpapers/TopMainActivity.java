/*
 * Shows one of three drawable pictures and steps through them on horizontal flings. The activity
 * forwards touches to a GestureDetector, whose onFling changes the shared index current and the
 * ImageView. Back starts the start screen and finishes this one, and onStart and onStop report the
 * screen to the analytics tracker.
 */
package com.lorreto.bridal.poses.wallpapers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.google.analytics.tracking.android.EasyTracker;

/**
 * Gallery: shows the app's pictures one at a time; a horizontal swipe shows the next or the
 * previous one.
 */
public class TopMainActivity extends Activity {

	private static final int[] PICTURES = { R.drawable.picture1, R.drawable.picture2,
			R.drawable.picture3 };

	/**
	 * Index into PICTURES, kept between 0 and PICTURES.length - 1 by the checks in onFling.
	 */
	private int current = 0;
	private ImageView picture;
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		picture = (ImageView) findViewById(R.id.picture);
		picture.setImageResource(PICTURES[current]);

		gestureDetector = new GestureDetector(this, new SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
					float velocityY) {
				// Slow flings are ignored whatever their length; returning false leaves the event
				// unconsumed.
				if (Math.abs(velocityX) <= TopConstants.SWIPE_THRESHOLD_VELOCITY) {
					return false;
				}
				// Positive when the finger moved left. Example: a fling from x=250 to x=100 gives
				// 150, which shows the next picture if 150 exceeds SWIPE_MIN_DISTANCE and the
				// current picture is not the last.
				float distance = e1.getX() - e2.getX();
				// Right to left shows the next picture, left to right the previous one.
				if (distance > TopConstants.SWIPE_MIN_DISTANCE && current < PICTURES.length - 1) {
					current++;
				} else if (-distance > TopConstants.SWIPE_MIN_DISTANCE && current > 0) {
					current--;
				} else {
					// Too short, or already at the first or last picture: the picture stays.
					return false;
				}
				picture.setImageResource(PICTURES[current]);
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no view consumes reach the detector, which calls onFling when the finger
		// lifts after a fast move.
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onBackPressed() {
		// Starts a new start screen rather than going back to an earlier one.
		Intent intent = new Intent(this, TopActivityStart.class);
		startActivity(intent);
		finish();
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
