/*
 * Gives read-only access to the bundled city database. openDatabase copies the raw resource
 * xntt_cities to the path for DB_NAME when no file is there, then opens that file read-only.
 * getDatabase returns null until openDatabase has run.
 */
package com.evlaren.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.example.evlaren.R;
import com.evlaren.utils.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the bundled city database. The raw resource is copied to the app's database folder on
 * the first open, because SQLite can only open a file.
 */
public class DBManager {

	public static final String DB_NAME = "xntt_cities.db";

	private Context context;

	private SQLiteDatabase database;

	public DBManager(Context context) {
		this.context = context;
	}

	public void openDatabase() {
		File file = context.getDatabasePath(DB_NAME);
		try {
			// An existing file is never replaced, so a changed resource does not overwrite an
			// older copy.
			if (!file.exists()) {
				file.getParentFile().mkdirs();
				InputStream in = context.getResources().openRawResource(R.raw.xntt_cities);
				FileOutputStream out = new FileOutputStream(file);
				out.write(ByteStreams.toByteArray(in));
				out.close();
				in.close();
			}
		} catch (IOException e) {
			// If the copy fails, the stack trace is printed and the open below still runs on
			// whatever file exists.
			e.printStackTrace();
		}
		database = SQLiteDatabase.openDatabase(file.getPath(), null,
				SQLiteDatabase.OPEN_READONLY);
	}

	public SQLiteDatabase getDatabase() {
		return database;
	}

	public void closeDatabase() {
		// Does nothing if openDatabase was never called.
		if (database != null) {
			database.close();
		}
	}
}
