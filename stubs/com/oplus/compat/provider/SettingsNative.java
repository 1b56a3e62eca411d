// Stand-in for the host system's compat library: secure settings read and written through the
// context given to AdapterHelper.init.
package com.oplus.compat.provider;

import android.provider.Settings;

import com.oplus.compat.utils.util.AdapterHelper;
import com.oplus.compat.utils.util.UnSupportedApiVersionException;

public final class SettingsNative {
    private SettingsNative() {
    }

    public static final class Secure {
        private Secure() {
        }

        public static String getString(String name) throws UnSupportedApiVersionException {
            return Settings.Secure.getString(AdapterHelper.getContext().getContentResolver(), name);
        }

        public static boolean putString(String name, String value) throws UnSupportedApiVersionException {
            return Settings.Secure.putString(AdapterHelper.getContext().getContentResolver(), name, value);
        }

        public static boolean putInt(String name, int value) throws UnSupportedApiVersionException {
            return Settings.Secure.putInt(AdapterHelper.getContext().getContentResolver(), name, value);
        }
    }
}
