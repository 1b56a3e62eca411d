// Stand-in for the account SDK's component library: providers of optional modules, looked up by
// their interface. No optional module is present here, so every look-up fails.
package com.platform.usercenter.components;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class HtClient {
    private static final HtClient INSTANCE = new HtClient();

    public final ComponentService componentService = new ComponentService();

    private HtClient() {
    }

    public static HtClient get() {
        return INSTANCE;
    }

    public ComponentService getComponentService() {
        return componentService;
    }

    public static final class ComponentService {
        private final Map<Class<?>, Object> providers = new ConcurrentHashMap<>();

        public <T> T getProvider(Class<T> type) {
            Object provider = providers.get(type);
            if (provider == null) {
                throw new IllegalStateException("no provider for " + type.getName());
            }
            return type.cast(provider);
        }
    }
}
