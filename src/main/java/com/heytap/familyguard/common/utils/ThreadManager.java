/*
 * Process-wide holder for a fixed pool of five background threads and a Handler bound to the main
 * looper. getInstance creates it lazily with double-checked locking on the volatile sInstance, so
 * every caller shares one pool. addTask hands work straight to the pool, while runOnUiThread posts
 * to the main thread after an optional delay. A SerialExecutor wrapping the same pool can run
 * tasks one at a time in submission order.
 */
package com.heytap.familyguard.common.utils;

import android.os.Handler;
import android.os.Looper;

import com.heytap.familyguard.common.log.OppoLog;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 现在就三个方法：{@link #runOnUiThread}，{@link #addTask} 以及 {@link #runOnUiThread(Runnable, long)}
 */
public class ThreadManager {
    private static final String THREAD_NAME = "FamilyGuard_Thread_Manager";
    private static final String LOG_TAG = "ThreadManager";

    private static final int BACKGROUND_THREAD_COUNT = 5;

    private static volatile ThreadManager sInstance = null;

    private ExecutorService mThreadPool;

    private Handler mMainHandler;
    private SerialExecutor mSerialExecutor;

    private ThreadManager() {
        mThreadPool = Executors.newFixedThreadPool(BACKGROUND_THREAD_COUNT);
        mSerialExecutor = new SerialExecutor(mThreadPool);
        initHandler();
    }

    /**
     * 获取当前的实例，如果当前的 {@link ThreadManager} 还没有创建的话，就会在当前
     * 函数中创建并执行。
     *
     * @return {@link #sInstance}
     */
    public static ThreadManager getInstance() {
        if (sInstance == null) {
            synchronized (ThreadManager.class) {
                if (sInstance == null) {
                    sInstance = new ThreadManager();
                }
            }
        }
        return sInstance;
    }

    private void initMainHandler() {
        if (mMainHandler == null) {
            mMainHandler = new Handler(Looper.getMainLooper());
        }
    }

    /**
     * 提交一个任务进线程池。
     */
    public void addTask(Runnable work) {
        if (work == null) {
            return;
        }
        try {
            // Rejected or failing submissions are logged and dropped instead of reaching the
            // caller.
            mThreadPool.execute(work);
        } catch (Exception e) {
            OppoLog.e(LOG_TAG, "", e);
        }
    }

    public void runOnUiThread(Runnable work) {
        runOnUiThread(work, 0);
    }

    public void runOnUiThread(Runnable work, long delay) {
        initMainHandler();
        // Always posts, even with delay 0 or when already on the main thread, so the work runs
        // after the current message finishes; the delay is in milliseconds.
        mMainHandler.postDelayed(work, delay);
    }

    private void initHandler() {
        initMainHandler();
    }

    private static class SerialExecutor implements Executor {
        private Executor mExecutor;
        /**
         * Pending wrapped tasks in FIFO order; mActive is the task handed to the pool, or null
         * when idle.
         */
        final ArrayDeque<Runnable> mTasks = new ArrayDeque<>();
        Runnable mActive;

        public SerialExecutor(Executor executor) {
            super();
            mExecutor = executor;
        }

        @Override
        public synchronized void execute(final Runnable command) {
            // The wrapper schedules the next task in finally, so a task that throws still lets the
            // queue advance.
            mTasks.offer(() -> {
                try {
                    command.run();
                } finally {
                    scheduleNext();
                }
            });
            // Starts the chain only when idle; otherwise the running task's finally picks this one
            // up, so at most one task runs at a time.
            if (mActive == null) {
                scheduleNext();
            }
        }

        protected synchronized void scheduleNext() {
            if ((mActive = mTasks.poll()) != null) {
                if (mExecutor != null) {
                    mExecutor.execute(mActive);
                }
            }
        }
    }
}
