package com.lanvelix.jiuzhuanghui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/**
 * Reads values kept in the app's "userInfo" preferences.
 */
public class SharedPreferencesUtils {
	private SharedPreferences shared;

	public SharedPreferencesUtils(Context context) {
		shared = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
	}

	/**
	 * Returns a copy the caller may change, or null when the key is not set. The set held by
	 * SharedPreferences itself must not be modified.
	 */
	public Set<String> getStringSetData(String key) {
		Set<String> values = shared.getStringSet(key, null);
		if (values == null) {
			return null;
		}
		return new HashSet<String>(values);
	}
}
