// Stand-in for the host system's backup engine: the channel a plugin reports progress on. The
// engine reads the last progress back.
package com.oplus.backup.sdk.component;

import android.os.Bundle;

public class BRPluginHandler {
    private Bundle mProgress = new Bundle();

    public BRPluginHandler() {
    }

    public synchronized void updateProgress(Bundle progress) {
        mProgress = progress != null ? new Bundle(progress) : new Bundle();
    }

    public synchronized Bundle getProgress() {
        return new Bundle(mProgress);
    }
}
