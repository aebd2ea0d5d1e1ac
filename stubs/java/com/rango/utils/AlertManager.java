package com.rango.utils;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the maker's com.rango.utils library: shows a no-internet alert.
 */
public class AlertManager {

	public static void unavailableInternet(Context context) {
		new AlertDialog.Builder(context).setTitle("No internet connection")
				.setMessage("Connect to the internet and try again.")
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
