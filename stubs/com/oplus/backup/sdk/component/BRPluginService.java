// Stand-in for the host system's backup engine: the service through which the engine reaches
// an app's backup and restore plugins (named in the manifest).
package com.oplus.backup.sdk.component;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public class BRPluginService extends Service {
    /** Meta-data of the service in the manifest: the class names of its backup and restore plugins. */
    public static final String META_BACKUP_PLUGIN = "backup_plugin";
    public static final String META_RESTORE_PLUGIN = "restore_plugin";

    private final IBinder mBinder = new Binder();

    public BRPluginService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }
}
