// Stand-in for the account SDK's runtime facts: whether the app runs as the export build (outside
// the home region), read from the device locale when set up.
package com.platform.usercenter.tools.os;

import android.content.Context;

import java.util.Locale;

public final class UCRuntimeEnvironment {
    private static final String HOME_REGION = "CN";

    public static boolean sIsExp = false;

    private UCRuntimeEnvironment() {
    }

    public static void init(Context context) {
        sIsExp = !HOME_REGION.equalsIgnoreCase(Locale.getDefault().getCountry());
    }
}
