/*
 * A singleton over one private SharedPreferences file. init must run before getInstance, which
 * returns null until then; calling init again replaces the instance.
 */
package com.lannoria.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The platform's shared preferences; LannoRiaApp calls init at start.
 */
public class BasePrefsUtils {
	private static BasePrefsUtils sInstance;
	private final SharedPreferences mPrefs;

	private BasePrefsUtils(Context context) {
		mPrefs = context.getSharedPreferences("lannoria_platform", Context.MODE_PRIVATE);
	}

	public static void init(Context context) {
		// Holding the application context keeps the singleton from pinning an Activity.
		sInstance = new BasePrefsUtils(context.getApplicationContext());
	}

	public static BasePrefsUtils getInstance() {
		return sInstance;
	}

	public void saveString(String key, String value) {
		// apply writes to disk asynchronously; the new value can be read back at once, but the
		// file write may still be pending.
		mPrefs.edit().putString(key, value).apply();
	}

	public String getString(String key, String defValue) {
		return mPrefs.getString(key, defValue);
	}

	public void saveBoolean(String key, boolean value) {
		mPrefs.edit().putBoolean(key, value).apply();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return mPrefs.getBoolean(key, defValue);
	}
}
