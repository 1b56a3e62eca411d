// Stand-in for the account SDK's shared executors: one background executor for disk work.
package com.platform.usercenter.basic.core.mvvm;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AppExecutors {
    private static volatile AppExecutors instance;

    private final Executor diskIO = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "uc-disk-io");
        t.setDaemon(true);
        return t;
    });

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        if (instance == null) {
            synchronized (AppExecutors.class) {
                if (instance == null) {
                    instance = new AppExecutors();
                }
            }
        }
        return instance;
    }

    public Executor diskIO() {
        return diskIO;
    }
}
