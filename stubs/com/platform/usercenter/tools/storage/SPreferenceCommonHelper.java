// Stand-in for the account SDK's preferences helper: one shared preferences file for its values.
package com.platform.usercenter.tools.storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class SPreferenceCommonHelper {
    private static final String NAME = "usercenter_common";

    private SPreferenceCommonHelper() {
    }

    public static SharedPreferences getSharedPreference(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The stored value, or "" when there is none. */
    public static String getString(Context context, String key) {
        return getSharedPreference(context).getString(key, "");
    }
}
