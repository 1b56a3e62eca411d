// Stand-in for the host system's compat library: looks up a system service binder by name.
package com.oplus.compat.os;

import android.os.IBinder;
import android.os.ServiceManager;

public final class ServiceManagerNative {
    private ServiceManagerNative() {
    }

    /** The binder registered under the name, or null when none is. */
    public static IBinder getService(String name) {
        return ServiceManager.getService(name);
    }
}
