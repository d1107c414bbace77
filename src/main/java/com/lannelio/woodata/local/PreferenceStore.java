/*
 * Wraps one SharedPreferences and keeps every value as a string. Writes convert with
 * String.valueOf; reads convert back according to the default's type. A static holder exposes the
 * single instance.
 */
package com.lannelio.woodata.local;

import android.content.SharedPreferences;

public final class PreferenceStore {

    public SharedPreferences preferences;

    public PreferenceStore() {}

    // Values are stored as strings; the type of defaultValue decides how the stored string is parsed.
    public final Object getValue(Object defaultValue, String key) {
        // With defaultValue 0 and stored "5", the Integer branch returns 5. A String default
        // returns the stored text as is, and a missing key returns defaultValue itself. Text that
        // does not parse throws NumberFormatException, except for Boolean, which yields false.
        Object value = this.preferences.getString(key, (String) null);
        if (value != null && defaultValue instanceof Integer) {
            return Integer.parseInt(value.toString());
        } else if (value != null && defaultValue instanceof Boolean) {
            return Boolean.parseBoolean(value.toString());
        } else if (value != null && defaultValue instanceof Double) {
            return Double.parseDouble(value.toString());
        } else if (value != null && defaultValue instanceof Float) {
            return Float.parseFloat(value.toString());
        } else if (value != null && defaultValue instanceof Long) {
            return Long.parseLong(value.toString());
        } else {
            value = value == null ? defaultValue : value;
            return value;
        }
    }

    public final void putValue(Object value, String key) {
        if(value == null) {
            // Putting null removes the key, so a later getValue returns the default.
            this.preferences.edit().putString(key, (String) null).commit();
            return;
        } else {
            String value1 = String.valueOf(value);
            this.preferences.edit().putString(key, value1).commit();
            return;
        }
    }

    public static final class PreferenceStoreHolder {

        public static final PreferenceStore instance = new PreferenceStore();

    }

}
