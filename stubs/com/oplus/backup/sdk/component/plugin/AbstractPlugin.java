// Stand-in for the host system's backup engine: what backup and restore plugins share, i.e.
// the context, handler and config the engine created them with, and access to the files
// under the engine's paths.
package com.oplus.backup.sdk.component.plugin;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import com.oplus.backup.sdk.common.host.BREngineConfig;
import com.oplus.backup.sdk.component.BRPluginHandler;

import java.io.File;
import java.io.FileDescriptor;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class AbstractPlugin {
    private Context mContext;
    private BRPluginHandler mPluginHandler;
    private BREngineConfig mBREngineConfig;
    private final List<ParcelFileDescriptor> mOpenFiles = new ArrayList<>();

    public void onCreate(Context context, BRPluginHandler brPluginHandler, BREngineConfig config) {
        mContext = context;
        mPluginHandler = brPluginHandler;
        mBREngineConfig = config;
    }

    public abstract Bundle onPrepare(Bundle bundle);

    public abstract Bundle onPreview(Bundle bundle);

    public abstract void onPause(Bundle bundle);

    public abstract void onContinue(Bundle bundle);

    public abstract void onCancel(Bundle bundle);

    public abstract Bundle onDestroy(Bundle bundle);

    public Context getContext() {
        return mContext;
    }

    public BRPluginHandler getPluginHandler() {
        return mPluginHandler;
    }

    public BREngineConfig getBREngineConfig() {
        return mBREngineConfig;
    }

    /** Opens the file for writing (created, truncated); null when it cannot be opened. */
    public FileDescriptor getFileDescriptor(String path) {
        return getFileDescriptor(path, ParcelFileDescriptor.MODE_CREATE
                | ParcelFileDescriptor.MODE_TRUNCATE | ParcelFileDescriptor.MODE_READ_WRITE);
    }

    /** Opens the file in the given ParcelFileDescriptor mode; null when it cannot be opened. */
    public FileDescriptor getFileDescriptor(String path, int mode) {
        try {
            File file = new File(path);
            File parent = file.getParentFile();
            if ((mode & ParcelFileDescriptor.MODE_CREATE) != 0 && parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            ParcelFileDescriptor pfd = ParcelFileDescriptor.open(file, mode);
            synchronized (mOpenFiles) {
                mOpenFiles.add(pfd);
            }
            return pfd.getFileDescriptor();
        } catch (IOException e) {
            return null;
        }
    }
}
