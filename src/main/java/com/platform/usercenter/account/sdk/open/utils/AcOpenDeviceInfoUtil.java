/*
 * Returns the BCP 47 language tag of the primary locale in the context's resource configuration,
 * for example "en-US".
 */
package com.platform.usercenter.account.sdk.open.utils;

import android.content.Context;
import android.os.Build;

import java.util.Locale;

/** Facts about the device: the language tag of the user's first locale. */
public final class AcOpenDeviceInfoUtil {
    private AcOpenDeviceInfoUtil() {
    }

    public static String getLanguageTag(Context context) {
        Locale locale;
        // From Android N the configuration holds a locale list, and its first entry is used. Older
        // versions have a single locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = context.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = context.getResources().getConfiguration().locale;
        }
        return locale.toLanguageTag();
    }
}
