/*
 * Thin wrapper over one private SharedPreferences file. getInstance builds a new wrapper on every
 * call, but all of them read and write the same file.
 */
package com.evlaren.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evlaren.common.Constants;

/**
 * Reads and writes strings in the app's preferences file, Constants.PREFERENCE_KEY.
 */
public class SharePreferenceManager {

	private SharedPreferences sp;

	private SharePreferenceManager(Context context) {
		sp = context.getSharedPreferences(Constants.PREFERENCE_KEY,
				Context.MODE_PRIVATE);
	}

	public static SharePreferenceManager getInstance(Context context) {
		return new SharePreferenceManager(context);
	}

	public void savePreferencesString(String key, String value) {
		// commit writes to disk before returning, so it blocks the calling thread.
		sp.edit().putString(key, value).commit();
	}

	/**
	 * A key that was never saved reads as "".
	 */
	public String getPreferencesString(String key) {
		return sp.getString(key, "");
	}
}
