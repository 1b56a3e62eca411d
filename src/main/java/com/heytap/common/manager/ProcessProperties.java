package com.heytap.common.manager;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.heytap.common.Logger;

import java.util.List;

/**
 * Names the files of the network libraries after the process that uses them, so that processes
 * of one app (and products within a process) keep separate preferences and databases.
 */
public class ProcessProperties {
    private static final String PREF_PREFIX = "com.heytap.taphttp";

    private final Context context;
    private final Logger logger;
    private final String productId;
    private String processName;

    public ProcessProperties(Context context, Logger logger, String productId) {
        this.context = context;
        this.logger = logger;
        this.productId = productId == null ? "" : productId;
    }

    /** This process's name; the package name when it cannot be told. */
    public String getProcessName() {
        if (processName == null) {
            String name = getProcessName(context);
            processName = name == null ? context.getPackageName() : name;
        }
        return processName;
    }

    /** "" for the app's main process, else the part after ':' ("push" for "app:push"). */
    public String getProcessFlag() {
        String name = getProcessName();
        int index = name.indexOf(':');
        return index < 0 ? "" : name.substring(index + 1);
    }

    public String getPrefName() {
        String flag = getProcessFlag();
        StringBuilder name = new StringBuilder(PREF_PREFIX);
        if (!flag.isEmpty()) name.append('_').append(flag);
        if (!productId.isEmpty()) name.append('_').append(productId);
        return name.toString();
    }

    /** The name of the current process, or null when it cannot be told. */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (name != null && !name.isEmpty()) return name;
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == Process.myPid()) return info.processName;
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }
}
