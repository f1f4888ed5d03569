// Stand-in for the maker's utility library (com.qmtv.lib): key/value preferences stored in
// SharedPreferences (the default file, or a named one in MODE_PRIVATE). Writes use apply().
package com.qmtv.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class PreferenceStore {
    private final SharedPreferences prefs;

    private PreferenceStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    @SuppressWarnings("deprecation")
    public static PreferenceStore getInstance() {
        return new PreferenceStore(PreferenceManager.getDefaultSharedPreferences(Utils.getApp()));
    }

    public static PreferenceStore getInstance(String name) {
        return new PreferenceStore(Utils.getApp().getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0L);
    }

    public void put(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void put(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }
}
