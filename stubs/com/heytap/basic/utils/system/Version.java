// Stand-in for the vendor basic library's version checks: the platform level the app runs on.
package com.heytap.basic.utils.system;

import android.os.Build;

public final class Version {
    private Version() {
    }

    public static boolean hasR() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
