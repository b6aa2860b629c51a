/*
 * Wraps a private SharedPreferences file named by the caller and reads or writes boolean settings
 * in it.
 */
package com.norvilix.app.pingpong.ai;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存在SharedPreferences中的设置
 */
public class SharedPreferencesUtils {
	private SharedPreferences preferences;

	public SharedPreferencesUtils(Context context, String name) {
		preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defValue) {
		return preferences.getBoolean(key, defValue);
	}

	public void commitBoolean(String key, boolean value) {
		// commit writes synchronously and blocks the calling thread until the value is stored.
		preferences.edit().putBoolean(key, value).commit();
	}
}
