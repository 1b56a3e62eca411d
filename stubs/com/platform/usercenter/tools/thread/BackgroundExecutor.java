// Stand-in for the account SDK's thread helper: one background thread for small jobs.
package com.platform.usercenter.tools.thread;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackgroundExecutor {
    private static final ExecutorService WORK = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "uc-background");
        t.setDaemon(true);
        return t;
    });

    private BackgroundExecutor() {
    }

    public static Executor getWorkExecutor() {
        return WORK;
    }
}
