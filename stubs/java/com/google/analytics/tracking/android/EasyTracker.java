package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics v3's EasyTracker: one tracker that logs screen starts and stops
 * and the hits it is sent.
 */
public class EasyTracker extends Tracker {

	private static final EasyTracker INSTANCE = new EasyTracker();

	private EasyTracker() {
		super("EasyTracker");
	}

	public static EasyTracker getInstance(Context context) {
		return INSTANCE;
	}

	public void activityStart(Activity activity) {
		send(screenHit("start", activity));
	}

	public void activityStop(Activity activity) {
		send(screenHit("stop", activity));
	}

	private static Map<String, String> screenHit(String state, Activity activity) {
		Map<String, String> hit = new HashMap<String, String>();
		hit.put("&t", "appview");
		hit.put("&cd", activity.getClass().getSimpleName());
		hit.put("&sc", state);
		return hit;
	}
}
