// Stand-in for the host system's app-switch service. Within this process it watches the
// activities of the configured packages (only this app's own can be seen) and tells the observer
// when the app comes to the foreground or leaves it, and when one of its activities does.
package com.oplus.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Registration succeeds only for a new observer whose package config lists this app's own package;
 * each one gets its own lifecycle callbacks that count started activities, so app enter fires on
 * the first start and app exit on the last stop, while each resume and pause reports an activity
 * enter or exit.
 */
public class OplusAppSwitchManager {
    private static final OplusAppSwitchManager INSTANCE = new OplusAppSwitchManager();

    private final Map<OnAppSwitchObserver, Application.ActivityLifecycleCallbacks> mObservers = new HashMap<>();

    public interface OnAppSwitchObserver {
        void onAppEnter(OplusAppEnterInfo info);

        void onAppExit(OplusAppExitInfo info);

        void onActivityEnter(OplusAppEnterInfo info);

        void onActivityExit(OplusAppExitInfo info);
    }

    private OplusAppSwitchManager() {
    }

    public static OplusAppSwitchManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean registerAppSwitchObserver(Context context, OnAppSwitchObserver observer,
            OplusAppSwitchConfig config) {
        if (context == null || observer == null || config == null || mObservers.containsKey(observer)) {
            return false;
        }
        Context appContext = context.getApplicationContext();
        if (!(appContext instanceof Application)
                || !config.getConfigs(OplusAppSwitchConfig.APP_SWITCH_CONFIG_TYPE_PACKAGE)
                .contains(appContext.getPackageName())) {
            return false;
        }
        Application.ActivityLifecycleCallbacks callbacks = new SwitchCallbacks(observer);
        ((Application) appContext).registerActivityLifecycleCallbacks(callbacks);
        mObservers.put(observer, callbacks);
        return true;
    }

    public synchronized boolean unregisterAppSwitchObserver(Context context, OnAppSwitchObserver observer) {
        Application.ActivityLifecycleCallbacks callbacks = mObservers.remove(observer);
        if (callbacks == null || context == null) {
            return false;
        }
        Context appContext = context.getApplicationContext();
        if (appContext instanceof Application) {
            ((Application) appContext).unregisterActivityLifecycleCallbacks(callbacks);
        }
        return true;
    }

    private static final class SwitchCallbacks implements Application.ActivityLifecycleCallbacks {
        private final OnAppSwitchObserver mObserver;
        private int mStarted = 0;

        SwitchCallbacks(OnAppSwitchObserver observer) {
            mObserver = observer;
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (mStarted++ == 0) {
                mObserver.onAppEnter(new OplusAppEnterInfo());
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            mObserver.onActivityEnter(new OplusAppEnterInfo());
        }

        @Override
        public void onActivityPaused(Activity activity) {
            mObserver.onActivityExit(new OplusAppExitInfo());
        }

        @Override
        public void onActivityStopped(Activity activity) {
            if (mStarted > 0 && --mStarted == 0) {
                mObserver.onAppExit(new OplusAppExitInfo());
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
