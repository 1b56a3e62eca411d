/*
 * Singleton like SharedPrefUtil but bound to the separate file "persistence_pref_data", so the
 * same key holds independent values in the two stores. It is created lazily through its holder
 * class, and setValue chains with apply.
 */
package com.heytap.familyguard.common.utils.sp;

import androidx.annotation.NonNull;

import com.heytap.familyguard.common.utils.AppUtils;

public class StableSharedPrefUtil extends BaseSharedPref {

    private StableSharedPrefUtil() {
        mSharedPreferences = AppUtils.getSharedPreferences("persistence_pref_data");
    }

    public static StableSharedPrefUtil instance() {
        return SharedPrefUtilHolder.sINSTANCE;
    }

    public StableSharedPrefUtil setValue(String key, @NonNull Object value) {
        SuperSetValue(key, value);
        return this;
    }

    private static class SharedPrefUtilHolder {
        private static final StableSharedPrefUtil sINSTANCE = new StableSharedPrefUtil();
    }
}
