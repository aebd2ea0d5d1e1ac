package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' AdRequest: there is no ad server here, so a request carries
 * nothing.
 */
public final class AdRequest {

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
