/*
 * Keeps one instruction status record per SharedPreferences file, named by the caller's key.
 * Saving overwrites the id, a timestamp, the data and the metadata, and clearing blanks the same
 * four entries. Both write through apply, so the change is visible in memory at once while the
 * disk write happens in the background.
 */
package com.heytap.familyguard.module.instruction.exception;

import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.familyguard.common.log.OppoLog;
import com.heytap.familyguard.module.instruction.InstructionConfigs;

public class ExceptionInstructionUtil {

    private static final String TAG = "ExceptionInstructionUti";

    /**
     * Stores an empty string as metadata.
     */
    public static void saveCommonSettingStatus(Context context, String key, String id, String data) {
        saveCommonSettingStatus(context, key, id, data, "");
    }

    public static void saveCommonSettingStatus(
            Context context, String key, String id, String data, String metaData) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        long currentTimeMillis = System.currentTimeMillis();
        OppoLog.i(TAG, "saveCommonSettingStatus: time is " + currentTimeMillis + " " + "instructionId " + id);
        OppoLog.i(TAG, "saveCommonSettingStatus: preferenceName is " + key + " " + "instructionId " + id);
        editor.putString(InstructionConfigs.INSTRUCTION_ID, id);
        // Wall-clock milliseconds taken when saving; each save overwrites the earlier record under
        // this key.
        editor.putLong("time", currentTimeMillis);
        editor.putString("data", data);
        editor.putString("meta_data", metaData);
        editor.apply();
    }

    public static void clearCommonSettingStatus(Context context, String key) {
        SharedPreferences preferences = context.getSharedPreferences(key, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // Keys are reset to empty strings and 0 rather than removed, so later reads find them
        // present with blank values.
        editor.putString(InstructionConfigs.INSTRUCTION_ID, "");
        editor.putLong("time", 0L);
        editor.putString("data", "");
        editor.putString("meta_data", "");
        editor.apply();
    }
}
