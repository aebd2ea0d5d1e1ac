package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad listener: the stand-in ads never load, so it is never called.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}
}
