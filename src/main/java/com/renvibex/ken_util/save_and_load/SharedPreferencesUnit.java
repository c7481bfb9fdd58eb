/*
 * Wraps one private SharedPreferences file named "SharedPreferencesUnit" in a lazily made static
 * singleton that shares a single Editor across all writes. Each save, remove and removeAll commits
 * synchronously right after the change, so a value is on disk when the call returns.
 */
package com.renvibex.ken_util.save_and_load;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUnit {

	private static SharedPreferencesUnit sharedPreferencesUnit;
	private SharedPreferences.Editor editor;
	private SharedPreferences sharedPreferences;

	private SharedPreferencesUnit(Context context) {
		// The application context is used so the static instance does not keep a reference to the
		// caller's context.
		sharedPreferences = context.getApplicationContext()
				.getSharedPreferences("SharedPreferencesUnit",
						Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}

	public static SharedPreferencesUnit getInstance(Context context) {
		if (sharedPreferencesUnit == null) {
			sharedPreferencesUnit = new SharedPreferencesUnit(context);
		}
		return sharedPreferencesUnit;
	}

	public void saveString(String key, String value) {
		editor.putString(key, value);
		editor.commit();
	}

	public void saveInt(String key, int value) {
		editor.putInt(key, value);
		editor.commit();
	}

	public void saveLong(String key, long value) {
		editor.putLong(key, value);
		editor.commit();
	}

	public String loadString(String key) {
		// Returns null when the key is absent.
		return sharedPreferences.getString(key, null);
	}

	public int loadInt(String key) {
		// A missing key yields 0, the same as a stored 0; call contains first when the two must be
		// told apart.
		return sharedPreferences.getInt(key, 0);
	}

	public long loadLong(String key) {
		return sharedPreferences.getLong(key, 0);
	}

	public void remove(String key) {
		// A commit happens only when the key exists, so removing an absent key writes nothing.
		if (sharedPreferences.contains(key)) {
			editor.remove(key);
			editor.commit();
		}
	}

	public void removeAll() {
		editor.clear();
		editor.commit();
	}

	public boolean contains(String key) {
		return sharedPreferences.contains(key);
	}


	/**
	 * Shared key names for the stored user name and password entries.
	 */
	public static final String USER_NAME = "userName";
	public static final String USER_PASS = "userPass";

}
