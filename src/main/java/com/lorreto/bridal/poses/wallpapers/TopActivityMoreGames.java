/*
 * Shows a screen of promoted apps drawn from two sources. onCreate first reads local rows into
 * list with getGamesData, and createTable lays them out as a grid of image buttons, three per row.
 * When a network is reported, an AsyncTask then queries the Parse class MoreGames2, fills posts
 * and binds them to a ListView through updateList. Taps build a store intent from the item's link
 * and log an analytics event after a successful start. Home and Back both start TopActivityStart
 * and finish this one.
 */
package com.lorreto.bridal.poses.wallpapers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TableRow.LayoutParams;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.rango.utils.AlertManager;
import com.rango.utils.NetworkManager;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TopActivityMoreGames extends Activity implements OnClickListener {

	ImageButton btnHome;
	ImageButton btnGame1;
	/**
	 * Local rows from getGamesData, replaced by a fresh list on each call and read only by
	 * createTable.
	 */
	private ArrayList<TopListItem> list = new ArrayList<TopListItem>();
	/**
	 * Assigned in onCreate before createTable, which uses it to build views and to reach the
	 * tracker from tap handlers.
	 */
	Context context;

	

	/**
	 * Remote items from the Parse query, cleared and refilled in onPostExecute and handed to the
	 * list adapter.
	 */
	private ArrayList<TopListItem> posts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_games);
		// Must run before createTable, since createTable only reads list; after a failed read the
		// grid is built from whatever rows were collected.
		getGamesData();
		context = this;
		posts = new ArrayList<TopListItem>();
		btnHome = (ImageButton) findViewById(R.id.btnHome);
		btnHome.setOnClickListener(this);

		tableLayout = (TableLayout) findViewById(R.id.tableLayout);
		createTable();

		// The remote load starts only when a connection is reported; offline, only the local grid
		// is shown.
		if (NetworkManager.isNetworkAvailable(this)) {

			updateData(this, "zee");

		}

		

	}

	/**
	 * Assigned in onCreate just before createTable adds its rows to it.
	 */
	TableLayout tableLayout;

	public void createTable() {

		// Counts full rows of three: 7 items give 2 full rows here and leave 7 % 3 = 1 item for
		// the trailing row.
		int rows = list.size() / 3;
		LayoutParams ib = new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);

		for (int i = 0; i < rows; i += 1) {

			TableRow tr = new TableRow(context);
			tr.setLayoutParams(tableLayout.getLayoutParams());

			

			for (int k = 0; k < 3; k += 1) {

				final ImageButton btnGame1 = new ImageButton(context);
				btnGame1.setLayoutParams(ib);
				btnGame1.setOnClickListener(this);
				btnGame1.setBackgroundColor(Color.TRANSPARENT);
				// Every grid button takes id 1, and the anonymous listener below replaces the
				// activity as its click handler.
				btnGame1.setId(1);

				// Index i * 3 + k walks list row by row, so row 1, column 2 reads item 5.
				btnGame1.setImageBitmap(list.get(i * 3 + k).getImage());

				// Control on button click
				final String gamelink = list.get(i * 3 + k).getGameLink();

				btnGame1.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Uri uri = Uri
								.parse("market://details?id=" + gamelink);
						Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
						// If no store app handles the intent, the exception is swallowed and no
						// event is sent, because the tracker call comes after startActivity.
						try {
							startActivity(goToMarket);
							EasyTracker
									.getInstance(context)
									.send(MapBuilder.createEvent("ui_action",
											"button_press",
											"ActivityMoreGamesbtn" + gamelink,
											null).build());
						} catch (ActivityNotFoundException e) {
						}
					}
				});

				tr.addView(btnGame1);

			}

			tableLayout.addView(tr);
		}
		// Last Row for remain Object

		TableRow tr = new TableRow(context);
		tr.setLayoutParams(tableLayout.getLayoutParams());

		// Adds the size % 3 leftovers starting at index (size / 3) * 3, which is index 6 for 7
		// items; the row is added to the table even when it holds none.
		for (int i = 0; i < list.size() % 3; i++) {

			final ImageButton btnGame1 = new ImageButton(context);
			btnGame1.setLayoutParams(ib);
			btnGame1.setOnClickListener(this);
			btnGame1.setBackgroundColor(Color.TRANSPARENT);
			btnGame1.setId(1);

			btnGame1.setImageBitmap(list.get((list.size() / 3) * 3 + i)
					.getImage());

			// Control on button click
			final String gamelink = list.get((list.size() / 3) * 3 + i)
					.getGameLink();

			btnGame1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Uri uri = Uri.parse("market://details?id=" + gamelink);
					Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
					try {
						startActivity(goToMarket);
						EasyTracker
								.getInstance(context)
								.send(MapBuilder.createEvent("ui_action",
										"button_press",
										"ActivityMoreGamesbtn" + gamelink, null)
										.build());
					} catch (ActivityNotFoundException e) {
					}
				}
			});

			tr.addView(btnGame1);

		}
		tableLayout.addView(tr);

	}

	/**
	 * Only btnHome has a case here; grid buttons carry their own listeners.
	 */
	@Override
	public void onClick(View v) {

		EasyTracker easyTracker = EasyTracker.getInstance(this);

		switch (v.getId()) {

		

		case R.id.btnHome:

			easyTracker
					.send(MapBuilder
							.createEvent("ui_action", "button_press",
									"ActivityMoreGamesbtnHome", null).build());

			Intent intentHome = new Intent(this, TopActivityStart.class);
			startActivity(intentHome);
			finish();

			
			break;

		default:
			break;
		}

	}

	public void openApp(String link) {

		Uri uri = Uri.parse(link);
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
			EasyTracker
					.getInstance(context)
					.send(MapBuilder
							.createEvent("ui_action", "button_press",
									"ActivityMoreGamesbtnParse" + link, null)
							.build());
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "Couldn't launch the market", Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent(this, TopActivityStart.class);
		startActivity(intent);
		finish();
	}

	/**
	 * Starts a new background load on each call.
	 */
	protected void updateData(Context context, String url) {
		new loadParseDataAsyncTask(context, url).execute();

	}

	/**
	 * Runs the Parse query off the UI thread and shows an indeterminate progress dialog from
	 * onPreExecute until onPostExecute dismisses it.
	 */
	private class loadParseDataAsyncTask extends
			AsyncTask<Void, Void, List<ParseObject>> {

		String url;
		Resources res = null;
		private ProgressDialog progressDialog;
		private Context context = null;

		loadParseDataAsyncTask(Context context, String urlPass) {
			super();
			url = urlPass;
			this.context = context;
			// Resources are taken here so that onPreExecute can load the dialog message.
			res = context.getResources();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressDialog = new ProgressDialog(context);
			progressDialog.setMessage(res
					.getString(R.string.fetching_parse_data));
			progressDialog.setIndeterminate(true);
			progressDialog.show();
		}

		@Override
		protected List<ParseObject> doInBackground(Void... params) {
			// Fetches MoreGames2 objects, highest number first; find() blocks, which is why it
			// runs in doInBackground.
			ParseQuery<ParseObject> query = ParseQuery.getQuery("MoreGames2");
			query.orderByDescending("number");
			List<ParseObject> gameList = null;

			try {
				gameList = query.find();
			} catch (ParseException e) {
				// A failed query returns null, which onPostExecute treats as no data and leaves
				// the list unchanged.
				e.printStackTrace();
			}

			return gameList;
		}

		@Override
		protected void onPostExecute(List<ParseObject> gameList) {
			super.onPostExecute(null);

			// The dialog is dismissed before the null check, so it also closes when the query
			// failed.
			progressDialog.dismiss();

			if (gameList != null) {
				// Cleared first so a repeated load does not append duplicates.
				posts.clear();
				for (final ParseObject post : gameList) {
					// Uses the ParseFile constructor, so each item keeps the remote file while its
					// Bitmap stays null.
					posts.add(new TopListItem(post.getInt("number"), post
							.getString("gameName"), post
							.getString("gameImage"), post
							.getString("gameLink"), post.getParseFile("image")));
				}

				// An empty result leaves the ListView unbound.
				if (posts.size() > 0) {

					updateList();

				}

			}

		}

	}

	/**
	 * Binds posts to the ListView through a new adapter on each call; a tap opens the item's link
	 * through openApp when online and shows the offline alert otherwise.
	 */
	public void updateList() {
		final ListView listView1 = (ListView) findViewById(R.id.list);

		// Create the array adapter to bind the array to the listview
		TopRouteArrayAdapter adapter = new TopRouteArrayAdapter(this,
				R.layout.list_routes, posts);

		listView1.setAdapter(adapter);
		listView1.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View item,
					int position, long id) {

				if (NetworkManager.isNetworkAvailable(TopActivityMoreGames.this)) {

					TopListItem listItem = (TopListItem) listView1
							.getItemAtPosition(position);

					openApp(listItem.getGameLink());
				} else {
					AlertManager.unavailableInternet(TopActivityMoreGames.this);

				}

			}
		});

		listView1.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View item,
					int position, long id) {

				// Returning true consumes the long press, so no click follows it.
				return true;
			}
		});

	}

	/**
	 * Copies local rows, ordered by number, into list. Exceptions are only logged; list then holds
	 * only the rows read before the failure.
	 */
	public void getGamesData() {

		TopDBAdapter m_db_adapter = TopDBAdapter
				.getDBAdapterInstance(TopActivityMoreGames.this);

		try {

			// createDataBase runs before openDataBase; if either throws, control jumps to the
			// catches before list is replaced, so it stays empty.
			m_db_adapter.createDataBase();
			m_db_adapter.openDataBase();

			String[] whereArgs = null;

			String[] columnsArray = new String[] { "number", "marketname",
					"image", "marketlink" };
			// Selects every AppCP row with no where clause, sorted by number ascending; the column
			// indexes 0 to 3 below follow columnsArray.
			Cursor cursor = m_db_adapter.selectRecordsFromDB("AppCP",
					columnsArray, null, whereArgs, null, null, "number");

			list = new ArrayList<TopListItem>();
			TopListItem listItem;

			if (cursor.moveToFirst()) {

				do {

					// The blob constructor decodes the image bytes into a Bitmap right away.
					listItem = new TopListItem(cursor.getInt(0),
							cursor.getString(1), cursor.getBlob(2),
							cursor.getString(3));
					list.add(listItem);

				} while (cursor.moveToNext());

			}

			cursor.close();
			m_db_adapter.close();

		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The tracker's activityStart here pairs with activityStop in onStop.
	 */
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
