/*
 * Wraps one private SharedPreferences file, picking the typed putter from the value's runtime type
 * and the typed getter from the default's runtime type, so a key must be read with a default of
 * the same type it was written with. The exchange-rate setters store doubles as strings through
 * put.
 */
package com.dratavan.xchat_android_core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.dratavan.xchat_android_library.utils.config.BasicConfig;

/** The app's key-value store ("xchat_sp"); get/put take the default's or the value's type. */
public class SharedPreferenceUtils {

    private static final String NAME = "xchat_sp";
    private static final String EXCHANGE_RATE = "exchange_rate";
    private static final String EXCHANGE_GOLD_RATE = "exchange_gold_rate";

    /**
     * Looked up from the application context on each call; Android returns the same instance for
     * the same file name.
     */
    private static SharedPreferences sp() {
        return BasicConfig.INSTANCE.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        // Boolean, Integer, Long and Float keep their types; anything else, Double included, is
        // stored as its toString text, and null is passed to putString as null.
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, value == null ? null : value.toString());
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // following get already sees the value.
        editor.apply();
    }

    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = sp();
        // A key written under another type makes the typed getter throw ClassCastException, so a
        // value stored by setExchangeRate must be read with a String default.
        if (defaultValue instanceof Boolean) return sp.getBoolean(key, (Boolean) defaultValue);
        if (defaultValue instanceof Integer) return sp.getInt(key, (Integer) defaultValue);
        if (defaultValue instanceof Long) return sp.getLong(key, (Long) defaultValue);
        if (defaultValue instanceof Float) return sp.getFloat(key, (Float) defaultValue);
        // A null or non-primitive default reads the key as a string, with the default turned into
        // its text.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static void setExchangeRate(double rate) {
        // For example 0.5 is stored as the string "0.5".
        put(EXCHANGE_RATE, String.valueOf(rate));
    }

    public static void setExchangeGoldRate(double rate) {
        put(EXCHANGE_GOLD_RATE, String.valueOf(rate));
    }
}
