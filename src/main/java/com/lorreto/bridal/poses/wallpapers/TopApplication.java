package com.lorreto.bridal.poses.wallpapers;

import android.app.Application;

import com.parse.Parse;

/**
 * Connects Parse to the server named in the settings before any screen starts.
 */
public class TopApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		Parse.initialize(new Parse.Configuration.Builder(this)
				.applicationId(getString(R.string.parse_application_id))
				.server(getString(R.string.parse_server_url)).build());
	}
}
