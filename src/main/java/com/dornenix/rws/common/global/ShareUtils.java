/*
 * Wraps two private SharedPreferences files, one for the logged-in user's values and one for other
 * settings, with string save and read calls.
 */
package com.dornenix.rws.common.global;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings. An unset key reads back as the key's own name.
 */
public class ShareUtils {
    private final SharedPreferences userPreferences;
    private final SharedPreferences preferences;

    public ShareUtils(Context context) {
        userPreferences = context.getSharedPreferences("MYPRIF_USER", Context.MODE_PRIVATE);
        preferences = context.getSharedPreferences("MYPRIF", Context.MODE_PRIVATE);
    }

    public void saveUserString(String key, String value) {
        // apply() writes to disk in the background, but this preferences object returns the new
        // value at once.
        userPreferences.edit().putString(key, value).apply();
    }

    public String getUserStringData(String key) {
        // Falls back to the key itself, so reads never return null. For example, an unset
        // "MYPRIF_LOGIN_USER_SESSION" reads as "MYPRIF_LOGIN_USER_SESSION".
        return userPreferences.getString(key, key);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getStringData(String key) {
        return preferences.getString(key, key);
    }
}
