// Stand-in for the host system's compat library: keeps the application context that the
// compat calls which need one (settings) work with.
package com.oplus.compat.utils.util;

import android.content.Context;

public final class AdapterHelper {
    private static volatile Context sContext;

    private AdapterHelper() {
    }

    public static void init(Context context) {
        Context app = context.getApplicationContext();
        sContext = app != null ? app : context;
    }

    /** The context given to init; throws when init has not run. */
    public static Context getContext() throws UnSupportedApiVersionException {
        Context context = sContext;
        if (context == null) {
            throw new UnSupportedApiVersionException("AdapterHelper.init was not called");
        }
        return context;
    }
}
