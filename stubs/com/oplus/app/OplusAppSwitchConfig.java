// Stand-in for the host system's app-switch service: which apps or activities an observer
// watches, by config type.
package com.oplus.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OplusAppSwitchConfig {
    /** Config type under which package names are listed. */
    public static final int APP_SWITCH_CONFIG_TYPE_PACKAGE = 2;

    private final Map<Integer, List<String>> mConfigs = new HashMap<>();

    public OplusAppSwitchConfig() {
    }

    public void addAppConfig(int type, List<String> names) {
        List<String> list = mConfigs.get(type);
        if (list == null) {
            list = new ArrayList<>();
            mConfigs.put(type, list);
        }
        list.addAll(names);
    }

    List<String> getConfigs(int type) {
        List<String> list = mConfigs.get(type);
        return list != null ? list : new ArrayList<String>();
    }
}
