package com.melviria.hunter.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value store, one SharedPreferences file opened by AutoApp at start.
 */
public class SPUtils {

    private static SharedPreferences mSp;

    public static void initialize(Context context, String name) {
        mSp = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getSP() {
        return requireSp();
    }

    /**
     * Stores an Integer, Long or Boolean under its own type and any other value as its toString();
     * null removes the key.
     */
    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = requireSp().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * Reads the value of the default's type (Integer, Long, Boolean, else String), or the
     * default when the key is absent. Before initialize (e.g. a class loaded early) it returns the
     * default.
     */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        if (mSp == null || !mSp.contains(key)) {
            return defaultValue;
        }
        Object value;
        if (defaultValue instanceof Integer) {
            value = mSp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = mSp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = mSp.getBoolean(key, (Boolean) defaultValue);
        } else {
            value = mSp.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
        return (T) value;
    }

    /**
     * The String stored under key, or "" when there is none.
     */
    public static String get(String key) {
        return get(key, "");
    }

    private static SharedPreferences requireSp() {
        if (mSp == null) {
            throw new IllegalStateException("SPUtils.initialize(context, name) has not been called");
        }
        return mSp;
    }
}
