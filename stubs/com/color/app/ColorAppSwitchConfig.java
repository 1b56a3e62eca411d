// Stand-in for the host system's app-switch service (older system API): which apps or
// activities an observer watches, by config type.
package com.color.app;

import com.oplus.app.OplusAppSwitchConfig;

import java.util.List;

public class ColorAppSwitchConfig {
    private final OplusAppSwitchConfig mConfig = new OplusAppSwitchConfig();

    public ColorAppSwitchConfig() {
    }

    public void addAppConfig(int type, List<String> names) {
        mConfig.addAppConfig(type, names);
    }

    OplusAppSwitchConfig toOplusConfig() {
        return mConfig;
    }
}
