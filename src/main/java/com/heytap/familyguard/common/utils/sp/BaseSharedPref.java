/*
 * Typed read and write access to a SharedPreferences instance that each subclass assigns to
 * mSharedPreferences in its constructor. Writes choose the editor call by the runtime type of the
 * value; reads choose the getter by the type of the default. Only Integer, String, Boolean, Long
 * and Float are handled. mSharedPreferences must be set before any call, or every method fails
 * with a NullPointerException.
 */
package com.heytap.familyguard.common.utils.sp;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.heytap.familyguard.common.log.OppoLog;

class BaseSharedPref{
    private static final String TAG = "BaseSharedPref";
    protected SharedPreferences mSharedPreferences;

    /**
     * Defaults to apply, which writes to memory at once and to disk in the background.
     */
    protected void SuperSetValue(String key, @NonNull Object value) {
        SuperSetValue(key, value, false);
    }

    /**
     * A value of any other type, such as Double or a Set, is not written and nothing is logged.
     * commit blocks until the write finishes, while apply returns at once. Exceptions from either
     * are logged and swallowed, so callers never see a failed save.
     */
    protected void SuperSetValue(String key, @NonNull Object value, boolean commit) {
        boolean valid = true;
        SharedPreferences.Editor edit = mSharedPreferences.edit();
        if (value instanceof Integer) {
            edit.putInt(key, (Integer) value);
        } else if (value instanceof String) {
            edit.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            edit.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            edit.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            edit.putFloat(key, (Float) value);
        } else {
            valid = false;
        }
        if (valid) {
            try {
                if (commit) {
                    edit.commit();
                } else {
                    edit.apply();
                }
            } catch (Throwable ignore) {
                OppoLog.d(TAG, "SuperSetValue error:" + ignore);
            }
        }
    }

    /**
     * The default's type picks the getter, so it must match the type the key was stored with.
     * SharedPreferences throws ClassCastException on a mismatch, and that exception is not caught
     * here. A default of an unsupported type is returned without reading the store.
     */
    public <T> T getValue(String key, @NonNull T defaultValue) {
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(mSharedPreferences.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof String) {
            return (T) mSharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(mSharedPreferences.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(mSharedPreferences.getLong(key, (Long) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(mSharedPreferences.getFloat(key, (Float) defaultValue));
        }
        return defaultValue;
    }
}
