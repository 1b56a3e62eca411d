/*
 * Writes key-value settings through a content provider client, and closes cursors and other
 * closeables while swallowing their errors. setSettingsValue acquires a client for the base URI,
 * updates or inserts one row, and always closes the client through closeQuietly.
 */
package com.coloros.timemanagement.util;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.coloros.timemanagement.guareded.GuardedUsageUploadUtils;
import com.heytap.familyguard.common.log.OppoLog;

public class WellBeingSettingsUtil {
    /**
     * 关闭cursor，防止出现 cursor leak。
     */
    public static void closeCursor(final Cursor cursor) {
        // Null and already-closed cursors are skipped, and any exception from close is ignored.
        try {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        } catch (Exception e) {
            // ignore
        }
    }

    public static void setSettingsValue(Context context, String key, String value) {
        ContentValues values = new ContentValues();
        values.put("value", value);
        ContentProviderClient client = GuardedUsageUploadUtils.acquireContentProviderClient(context, WellBeingUris.BASE_URI);
        // Without a client, the write is dropped silently.
        if (client == null) {
            return;
        }
        try {
            int count = client.update(WellBeingUris.APP_SETTINGS_URI, values, "key=?", new String[]{key});
            // When no row was updated, the key is new, so the key column is added and the row
            // inserted; this makes the call an upsert keyed by key.
            if (count == 0) {
                values.put("key", key);
                client.insert(WellBeingUris.APP_SETTINGS_URI, values);
            }
            values.clear();
        } catch (Exception e) {
            OppoLog.w("AppUsageDBUtil", "setSettingsValue() e: " + e);
        } finally {
            closeQuietly(client);
        }
    }

    /**
     * 安静地关闭IO操作，忽略关闭时抛出的异常。
     * <p>
     * 用于关闭实现了 {@link AutoCloseable} 接口的对象（例如：{@link Cursor}对象）。
     *
     * @param closeable 实现了{@link AutoCloseable}接口的对象
     */
    public static void closeQuietly(AutoCloseable closeable) {
        if (closeable != null) {
            // Catches Throwable, so even errors thrown by close are swallowed.
            try {
                closeable.close();
            } catch (Throwable e) {
                // Ignored.
            }
        }
    }
}
