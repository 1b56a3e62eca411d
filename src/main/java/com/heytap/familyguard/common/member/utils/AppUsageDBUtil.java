/*
 * Reads and writes key-value rows in the app_settings table of a well-being content provider whose
 * authority depends on the OS version. Each read or write acquires an unstable provider client and
 * runs one query or update. The cursor and client are closed in finally. When the provider cannot
 * be reached, a read returns an empty string and a write does nothing.
 */
package com.heytap.familyguard.common.member.utils;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.common.utils.OsUtils;

public class AppUsageDBUtil {
    private static final String TAG = "AppUsageDBUtil";

    public static final String OPLUS_AUTHORITY = "com.oplus.WellBeingProvider";
    public static final String OPPO_AUTHORITY = "com.coloros.WellBeingProvider";
    /**
     * When OsUtils.INSTANCE.isAboveOs1130() is true the oplus authority is used, otherwise the
     * coloros one.
     */
    public static String getWellBeingAuthority() {
        if (OsUtils.INSTANCE.isAboveOs1130()) {
            return OPLUS_AUTHORITY;
        } else {
            return OPPO_AUTHORITY;
        }
    };
    /**
     * Built once when the class loads, so the authority stays fixed for the life of the process;
     * URI_SETTINGS below appends app_settings to it.
     */
    public static final Uri AUTHORITY_URI = Uri.parse("content://" + getWellBeingAuthority());

    public static final String TABLE_SETTINGS = "app_settings";
    public static final Uri URI_SETTINGS = Uri.withAppendedPath(AUTHORITY_URI, TABLE_SETTINGS);

    public static final String COLUMN_MAIN_KEY = "key";
    public static final String COLUMN_MAIN_VALUE = "value";

    /**
     * Any Throwable from close is swallowed, so cleanup in finally blocks never replaces the
     * outcome of the work before it.
     */
    public static void closeSafety(AutoCloseable object) {
        if (object != null) {
            try {
                object.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static void closeCursor(Cursor cursor) {
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception ex) {
            // ignored
        }
    }

    /**
     * With an unstable client, a crash of the provider process does not take this process down.
     * The result is null when no provider matches or acquisition throws, so callers must check it.
     */
    private static ContentProviderClient getContentProviderClient(Context context, Uri uri) {
        ContentProviderClient client = null;
        try {
            client = context.getApplicationContext().getContentResolver().acquireUnstableContentProviderClient(uri);
        } catch (SecurityException e) {
            OppoLog.e(TAG, "getContentProviderClient exception " + e);
        } catch (Exception e){
            OppoLog.e(TAG, "getContentProviderClient exception " + e);
        }
        return client;
    }

    public static boolean getSettingsState(Context context, String key) {
        String settingsValue = getSettingsValue(context, key);
        OppoLog.d(TAG, "getSettingsState " + key + " : " + settingsValue);
        // Only a value that parses to 1 gives true: "1" is true, while "0" or "" is false. A
        // non-numeric value makes parseInt throw NumberFormatException out of this method.
        return !settingsValue.isEmpty() && Integer.parseInt(settingsValue) == 1;
    }

    public static String getSettingsValue(Context context, String key) {
        String value = "";
        ContentProviderClient client = getContentProviderClient(context, AUTHORITY_URI);
        if (client == null) {
            return value;
        }

        Cursor cursor = null;
        try {
            cursor = client.query(URI_SETTINGS, new String[]{COLUMN_MAIN_VALUE},
                    COLUMN_MAIN_KEY + "=?",
                    new String[]{key}, null);
            // Only the first matching row is read, so duplicate keys resolve to whichever row the
            // provider returns first.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex(COLUMN_MAIN_VALUE);
                if (columnIndex > -1) {
                    value = cursor.getString(columnIndex);
                }
            }
        } catch (Exception e) {
            OppoLog.w(TAG,"getSettingsValue() e: " + e);
        } finally {
            closeCursor(cursor);
            closeSafety(client);
        }
        return value;
    }

    public static void setSettingsValue(Context context, String key, String value) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_MAIN_VALUE, value);
        ContentProviderClient client = getContentProviderClient(context, AUTHORITY_URI);
        if (client == null) {
            return;
        }
        try {
            // Acts as an upsert: when the update matches no row, the key column is added to the
            // values and a new row is inserted.
            if (client.update(URI_SETTINGS, values, COLUMN_MAIN_KEY + "=?", new String[] { key }) == 0) {
                values.put(COLUMN_MAIN_KEY, key);
                client.insert(URI_SETTINGS, values);
            }
            values.clear();
        } catch (Exception e) {
            OppoLog.w(TAG,"setSettingsValue() e: " + e);
        } finally {
            closeSafety(client);
        }
    }
}
