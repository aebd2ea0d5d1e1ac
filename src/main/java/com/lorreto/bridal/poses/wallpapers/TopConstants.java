/*
 * Swipe gesture limits: minimum fling velocity and minimum travel distance.
 */
package com.lorreto.bridal.poses.wallpapers;

public class TopConstants {

	public static final int SWIPE_THRESHOLD_VELOCITY = 40;
	public static final int SWIPE_MIN_DISTANCE = 20;

}
