// Stand-in for the host system's feature configuration: a feature is present when the system
// property of the same name is set to true.
package com.heytap.addon.content;

import android.content.Context;
import android.os.SystemProperties;

public final class OplusFeatureConfigManager {
    private static final OplusFeatureConfigManager INSTANCE = new OplusFeatureConfigManager();

    private OplusFeatureConfigManager() {
    }

    public static OplusFeatureConfigManager getInstance(Context context) {
        return INSTANCE;
    }

    public boolean hasFeature(String name) {
        return SystemProperties.getBoolean(name, false);
    }
}
