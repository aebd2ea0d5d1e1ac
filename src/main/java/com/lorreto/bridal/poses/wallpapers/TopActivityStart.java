/*
 * Home screen: onCreate wires six image buttons to one switch-based onClick, starts a blinking
 * animation on the more-games button, and loads a banner and an interstitial ad. On the first
 * online launch it shows a consent dialog; accepting it opens an account picker, and the chosen
 * name comes back through onActivityResult and is saved to Parse. A flag in shared preferences
 * keeps the dialog from returning on later launches. The static shouldPopUpdisplay is cleared on
 * every path through onCreate, so within one process the dialog shows at most once. Back opens a
 * close dialog offering more apps, rating, or closing.
 */
package com.lorreto.bridal.poses.wallpapers;

import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.parse.ParseObject;
import com.rango.utils.NetworkManager;

public class TopActivityStart extends Activity implements OnClickListener {

	ImageButton btnContact, btnRate, btnFacebook;
	ImageButton btnGallery, btnGrid;
	ImageButton btnMoreGames;
	private AdView ad;
	/**
	 * Name of the preference file that both readSharePerferences and writeSharePerferences use.
	 */
	public static final String MY_PREF = "MyPreferences";

	/**
	 * Static, so it outlives this activity instance; because onCreate clears it on every path,
	 * later launches in the same process skip the dialog even if it was dismissed.
	 */
	public static Boolean shouldPopUpdisplay = true;

	/**
	 * Loaded from preferences in onCreate and set true only when the user accepts the consent
	 * dialog.
	 */
	Boolean isDataSend = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_start);
		// Must precede moreGamesAnimation, which starts the animation on btnMoreGames.
		setUIContents();

		moreGamesAnimation();

		GoogleAnalytics.getInstance(this).getTracker("UA-XXXXXXXX-X");

		// Runs before the network check because that check reads isDataSend.
		readSharePerferences();

		if (NetworkManager.isNetworkAvailable(this)) {

			if (!isDataSend && shouldPopUpdisplay) {
				permissionsRequestAlert(this);
				shouldPopUpdisplay = false;
			} else {
				shouldPopUpdisplay = false;
			}

		} else {
			shouldPopUpdisplay = false;
		}

		// Look up the AdView as a resource and load a request.
		ad = (AdView) this.findViewById(R.id.adView);
		// The same request is reused by the banner, by the interstitial here and by the reload in
		// the close dialog.
		adRequest = new AdRequest.Builder().build();
		ad.loadAd(adRequest);

		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getResources().getString(R.string.publisher_id_interstital));
		// Loads complete later, so each loaded ad, here or on Close, is shown from this listener.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				interstitial.show();
			}
		});
		interstitial.loadAd(adRequest);

		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	public void readSharePerferences() {

		// With no stored value, getBoolean gives false, so a fresh install shows the dialog.
		SharedPreferences prefs = getSharedPreferences(MY_PREF, MODE_PRIVATE);
		if (prefs != null) {

			this.isDataSend = prefs.getBoolean("isDataSend", false);

		}
	}

	public void writeSharePerferences() {

		SharedPreferences prefs = getSharedPreferences(MY_PREF, MODE_PRIVATE);

		Editor edit = prefs.edit();

		edit.putBoolean("isDataSend", isDataSend);

		// commit writes synchronously on the calling thread.
		edit.commit();
	}

	/**
	 * All six buttons use the activity as listener, and onClick tells them apart by view id, so a
	 * button added here also needs a case there.
	 */
	public void setUIContents() {

		btnContact = (ImageButton) findViewById(R.id.btnContact);
		btnRate = (ImageButton) findViewById(R.id.btnRate);
		btnFacebook = (ImageButton) findViewById(R.id.btnFacebook);
		btnGallery = (ImageButton) findViewById(R.id.btnGallery);
		btnGrid = (ImageButton) findViewById(R.id.btnGrid);

		btnMoreGames = (ImageButton) findViewById(R.id.btnMoreGames);

		btnContact.setOnClickListener(this);
		btnRate.setOnClickListener(this);
		btnFacebook.setOnClickListener(this);
		btnGallery.setOnClickListener(this);
		btnGrid.setOnClickListener(this);
		btnMoreGames.setOnClickListener(this);

	}

	private void moreGamesAnimation() {
		// Create a blinking animation that alternates between
		// completely opaque and completely transparent
		AlphaAnimation blinkanimation = new AlphaAnimation(1, 0);
		blinkanimation.setDuration(700); // duration - 700 ms
		blinkanimation.setInterpolator(new LinearInterpolator()); // do not
																	// alter
																	// animation
																	// rate
		blinkanimation.setRepeatCount(30000);
		// With REVERSE mode each 700 ms pass alternates direction, so one fade out and back in
		// takes 1.4 s; 30000 repeats last about 21000 s, near 5.8 hours.
		blinkanimation.setRepeatMode(Animation.REVERSE);
		btnMoreGames.startAnimation(blinkanimation);

	}

	/**
	 * Navigation cases start their target and finish this activity before logging, so Back from
	 * the target does not return here; Rate, social and Contact keep this activity open.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btnMoreGames:

			Intent intentMoreGames = new Intent(this,
					TopActivityMoreGames.class);
			startActivity(intentMoreGames);
			finish();

			EasyTracker
					.getInstance(this)
					.send(MapBuilder
							.createEvent("ui_action", "button_press",
									"ActivityStartbtnMoreGames", null).build());
			break;

		case R.id.btnGallery:

			Intent intentGallery = new Intent(this, TopMainActivity.class);
			startActivity(intentGallery);
			finish();

			EasyTracker
					.getInstance(this)
					.send(MapBuilder
							.createEvent("ui_action", "button_press",
									"ActivityStartbtnGallery", null).build());
			break;

		// Opens the same TopMainActivity as btnGallery; only the logged label differs.
		case R.id.btnGrid:

			Intent intentGrid = new Intent(this, TopMainActivity.class);
			startActivity(intentGrid);
			finish();

			EasyTracker
					.getInstance(this)
					.send(MapBuilder
							.createEvent("ui_action", "button_press",
									"ActivityStartbtnGrid", null).build());
			break;

		case R.id.btnRate:
			rateApp(this);
			EasyTracker
					.getInstance(this)
					.send(MapBuilder
							.createEvent("ui_action", "button_press",
									"ActivityStartbtnRatesUs", null).build());
			break;

		case R.id.btnFacebook:
			OpenFacebook(this);
			EasyTracker
					.getInstance(this)
					.send(MapBuilder
							.createEvent("ui_action", "button_press",
									"ActivityStartbtnFacebook", null).build());
			break;

		case R.id.btnContact:
			// Builds a mailto URI with no recipient, subject contact and an empty body; if nothing
			// handles it, the exception is swallowed and the event is still logged.
			Intent email = new Intent(android.content.Intent.ACTION_VIEW);
			Uri data = Uri.parse("mailto:?subject="
					+ "contact" + "&body=");
			email.setData(data);
			try {
				startActivity(email);
			} catch (ActivityNotFoundException e) {
			}

			EasyTracker
					.getInstance(this)
					.send(MapBuilder
							.createEvent("ui_action", "button_press",
									"ActivityStartbtnContact", null).build());
			break;

		}

	}

	/**
	 * getPackageInfo throws when the native app's package is absent, so the catch opens the web
	 * page built from facebook_username; when the package is present, the profile deep link uses
	 * facebook_id.
	 */
	public void OpenFacebook(Context context) {
		try {
			context.getPackageManager().getPackageInfo(
					"com.facebook.katana", 0);
			context.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse("fb://profile/"
							+ context.getResources().getString(
									R.string.facebook_id))));
		} catch (Exception e) {
			context.startActivity(new Intent(Intent.ACTION_VIEW, Uri
					.parse("https://www.facebook.com/"
							+ context.getResources().getString(
									R.string.facebook_username))));// catches
																	// and opens
																	// a url to
																	// the
																	// desired
																	// page
		}
	}

	/**
	 * Positive opens the developer page in the store, neutral calls rateApp, and negative reloads
	 * the interstitial and finishes; the cast needs an Activity context, as onBackPressed passes.
	 */
	public void CloseAlert(final Context context) {

		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		Resources res = context.getResources();

		alert.setTitle(res.getString(R.string.app_name));
		alert.setMessage(res.getString(R.string.close_app));
		alert.setPositiveButton(res.getString(R.string.more_games_list),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						Uri uri = Uri
								.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						try {
							context.startActivity(goToMarket);
						} catch (ActivityNotFoundException e) {
							Toast.makeText(context,
									"Couldn't launch the market",
									Toast.LENGTH_LONG).show();
						}

					}
				});

		// negative button
		alert.setNegativeButton(res.getString(R.string.close),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						// The activity finishes at once; the listener shows the ad once it loads.
						interstitial.loadAd(adRequest);

						if (interstitial.isLoaded()) {
							interstitial.show();
						}

						((Activity) context).finish();
					}
				});

		// neutral
		alert.setNeutralButton(res.getString(R.string.rate),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						rateApp(context);

					}
				});

		alert.show();

	}

	/**
	 * Points the store at this app's own package name; a toast is shown when no store app handles
	 * the intent.
	 */
	public void rateApp(Context context) {

		Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			context.startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "Couldn't launch the market",
					Toast.LENGTH_LONG).show();
		}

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

	/**
	 * Back never closes this screen directly; only the dialog's Close button finishes it.
	 */
	@Override
	public void onBackPressed() {

		CloseAlert(this);

	}

	/**
	 * Set in onCreate and reused by CloseAlert, so the close dialog depends on onCreate having
	 * run.
	 */
	private InterstitialAd interstitial;

	AdRequest adRequest;

	/**
	 * The null check covers lifecycle calls before the banner is looked up; the same pattern is
	 * used for pause and destroy.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (ad != null) {
			ad.resume();
		}
	}

	@Override
	public void onPause() {
		if (ad != null) {
			ad.pause();
		}
		super.onPause();
	}

	@Override
	public void onDestroy() {
		if (ad != null) {
			ad.destroy();
		}
		super.onDestroy();
	}

	/**
	 * The positive button sets and saves isDataSend before any account is picked, so cancelling
	 * the picker still stops the dialog on later launches; Dismiss leaves the stored flag false.
	 */
	public void permissionsRequestAlert(final Context context) {

		AlertDialog.Builder alert = new AlertDialog.Builder(context);

		Resources res = context.getResources();

		alert.setTitle(res.getString(R.string.welcome_to) + " "
				+ res.getString(R.string.app_name));

		alert.setMessage(R.string.privacy_policy);

		alert.setPositiveButton(res.getString(R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {

						getEmail(context);
						isDataSend = true;
						writeSharePerferences();

					}

				});

		// negative button
		alert.setNegativeButton(res.getString(R.string.dismiss),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						dialog.dismiss();
					}
				});

		alert.show();

	}

	/**
	 * Request code 1 ties this call to the check in onActivityResult, and the picker lists only
	 * accounts of type com.google.
	 */
	public void getEmail(Context context) {

		try {
			Intent intent = AccountPicker.newChooseAccountIntent(null, null,
					new String[] { "com.google" }, false, null, null, null,
					null);

			startActivityForResult(intent, 1);

		} catch (ActivityNotFoundException e) {

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Only request 1 with RESULT_OK is handled; a cancelled picker saves nothing.
		if (requestCode == 1) {

			if (resultCode == RESULT_OK) {

				String accountName = data
						.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);

				saveDataInParse(accountName);

			}

		}

	}

	/**
	 * Creates one UserEmail object holding the package name and the account name and saves it in
	 * the background with no callback.
	 */
	public void saveDataInParse(String accountName) {
		ParseObject testObject = new ParseObject("UserEmail");
		testObject.put("app", this.getPackageName());
		testObject.put("google", accountName);
		testObject.saveInBackground();
	}

	/**
	 * True only when Play services report SUCCESS; any other status gives false.
	 */
	private boolean isGooglePlayInstalled() {

		int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);

		if (status == ConnectionResult.SUCCESS) {
			return true;
		} else {
			return false;
		}
	}

}
