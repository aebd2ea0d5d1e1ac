/*
 * Copies the games database from the app's assets into the app's database path on first use and
 * then queries it read-only. Callers run createDataBase, then openDataBase, then any
 * selectRecordsFromDB calls, then close; the database field is set only by openDataBase.
 */
package com.lorreto.bridal.poses.wallpapers;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The games database shipped in the assets, copied once into the app's database path and read
 * from there.
 */
public class TopDBAdapter {

	private static final String DB_NAME = "moregames.db";

	private final Context context;
	private SQLiteDatabase database;

	private TopDBAdapter(Context context) {
		this.context = context;
	}

	public static TopDBAdapter getDBAdapterInstance(Context context) {
		return new TopDBAdapter(context);
	}

	/**
	 * Returns at once when any file already exists at the path, whatever it holds, so the asset is
	 * copied only the first time.
	 */
	public void createDataBase() throws IOException {
		File file = context.getDatabasePath(DB_NAME);
		if (file.exists()) {
			return;
		}
		// The databases folder may not exist before the app's first database, and FileOutputStream
		// cannot create it.
		file.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[4096];
		int length;
		while ((length = in.read(buffer)) > 0) {
			out.write(buffer, 0, length);
		}
		out.close();
		in.close();
	}

	/**
	 * Must run after createDataBase. selectRecordsFromDB and close use the database it sets.
	 */
	public void openDataBase() {
		database = SQLiteDatabase.openDatabase(context.getDatabasePath(DB_NAME).getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	public Cursor selectRecordsFromDB(String tableName, String[] tableColumns,
			String whereClause, String[] whereArgs, String groupBy, String having, String orderBy) {
		return database.query(tableName, tableColumns, whereClause, whereArgs, groupBy, having,
				orderBy);
	}

	public void close() {
		database.close();
	}
}
