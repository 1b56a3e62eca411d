/*
 * Process-wide singleton over the preferences file "pref_data". The holder class creates the
 * instance on the first instance() call, relying on the JVM's thread-safe class initialisation.
 * setValue writes with apply and returns this so calls can be chained.
 */
package com.heytap.familyguard.common.utils.sp;

import androidx.annotation.NonNull;

import com.heytap.familyguard.common.utils.AppUtils;

public class SharedPrefUtil extends BaseSharedPref {

    private SharedPrefUtil() {
        mSharedPreferences = AppUtils.getSharedPreferences("pref_data");
    }

    public static SharedPrefUtil instance() {
        return SharedPrefUtilHolder.sInstance;
    }

    public SharedPrefUtil setValue(String key, @NonNull Object value) {
        SuperSetValue(key, value);
        return this;
    }

    private static class SharedPrefUtilHolder {
        private static SharedPrefUtil sInstance = new SharedPrefUtil();
    }

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000, which fits in an int.
     */
    private static final int A_DAY_IN_MILLS = 24 * 60 * 60 * 1000;
}
