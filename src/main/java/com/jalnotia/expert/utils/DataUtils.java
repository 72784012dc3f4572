/*
 * Reads and writes the app's saved strings and ints, and writes longs, in one private
 * SharedPreferences file. getInstance hands out a lazily made instance, each call looks the file
 * up again through preferences(), and each write commits at once.
 */
package com.jalnotia.expert.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalnotia.expert.JalnoTiaExpertApp;

/**
 * The app's saved values: one SharedPreferences file over the application context.
 */
public final class DataUtils {

	private static final String PREFERENCES_NAME = "jalnotia_expert";

	private static DataUtils singleInstance = null;

	private DataUtils() {
	}

	private SharedPreferences preferences() {
		return JalnoTiaExpertApp.getContext().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public static DataUtils getInstance() {
		if (singleInstance == null) {
			singleInstance = new DataUtils();
		}
		return singleInstance;
	}

	public String getPreferences(String key, String defValue) {
		return preferences().getString(key, defValue);
	}

	public int getPreferences(String key, int defValue) {
		return preferences().getInt(key, defValue);
	}

	public void setPreferences(String key, String value) {
		// commit writes before it returns, on the calling thread.
		preferences().edit().putString(key, value).commit();
	}

	public void setPreferences(String key, int value) {
		preferences().edit().putInt(key, value).commit();
	}

	/**
	 * Stored as a long, so reading the same key with getPreferences(key, int) throws
	 * ClassCastException.
	 */
	public void setPreferences(String key, long value) {
		preferences().edit().putLong(key, value).commit();
	}
}
