// Stand-in for the host system's app-switch service (older system API): the same service as the
// newer API, whose observers it adapts.
package com.color.app;

import android.content.Context;

import com.oplus.app.OplusAppEnterInfo;
import com.oplus.app.OplusAppExitInfo;
import com.oplus.app.OplusAppSwitchManager;

import java.util.HashMap;
import java.util.Map;

public class ColorAppSwitchManager {
    private static final ColorAppSwitchManager INSTANCE = new ColorAppSwitchManager();

    private final Map<OnAppSwitchObserver, OplusAppSwitchManager.OnAppSwitchObserver> mObservers = new HashMap<>();

    public interface OnAppSwitchObserver {
        void onAppEnter(ColorAppEnterInfo info);

        void onAppExit(ColorAppExitInfo info);

        void onActivityEnter(ColorAppEnterInfo info);

        void onActivityExit(ColorAppExitInfo info);
    }

    private ColorAppSwitchManager() {
    }

    public static ColorAppSwitchManager getInstance() {
        return INSTANCE;
    }

    public synchronized boolean registerAppSwitchObserver(Context context, OnAppSwitchObserver observer,
            ColorAppSwitchConfig config) {
        if (observer == null || config == null || mObservers.containsKey(observer)) {
            return false;
        }
        OplusAppSwitchManager.OnAppSwitchObserver adapter = new OplusAppSwitchManager.OnAppSwitchObserver() {
            @Override
            public void onAppEnter(OplusAppEnterInfo info) {
                observer.onAppEnter(new ColorAppEnterInfo());
            }

            @Override
            public void onAppExit(OplusAppExitInfo info) {
                observer.onAppExit(new ColorAppExitInfo());
            }

            @Override
            public void onActivityEnter(OplusAppEnterInfo info) {
                observer.onActivityEnter(new ColorAppEnterInfo());
            }

            @Override
            public void onActivityExit(OplusAppExitInfo info) {
                observer.onActivityExit(new ColorAppExitInfo());
            }
        };
        if (!OplusAppSwitchManager.getInstance().registerAppSwitchObserver(context, adapter, config.toOplusConfig())) {
            return false;
        }
        mObservers.put(observer, adapter);
        return true;
    }

    public synchronized boolean unregisterAppSwitchObserver(Context context, OnAppSwitchObserver observer) {
        OplusAppSwitchManager.OnAppSwitchObserver adapter = mObservers.remove(observer);
        return adapter != null && OplusAppSwitchManager.getInstance().unregisterAppSwitchObserver(context, adapter);
    }
}
