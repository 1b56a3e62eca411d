// Stand-in for the host system's activity service: names the activity on top of this app's
// task.
package com.heytap.addon.app;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class OplusActivityManager {
    public OplusActivityManager() {
    }

    /** The top activity of the most recent task this app can see; throws when there is none. */
    public ComponentName getTopActivityComponentName() {
        Application app = ActivityThread.currentApplication();
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> tasks = am.getAppTasks();
        if (tasks.isEmpty() || tasks.get(0).getTaskInfo().topActivity == null) {
            throw new IllegalStateException("no task on top");
        }
        return tasks.get(0).getTaskInfo().topActivity;
    }
}
