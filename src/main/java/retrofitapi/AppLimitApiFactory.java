package retrofitapi;

import com.coloros.timemanagement.net.ApiService;

/**
 * Provider of the app-limit API for the Dagger component.
 */
public final class AppLimitApiFactory {
    private AppLimitApiFactory() {
    }

    public static ApiService provideAppLimitApi() {
        return ServiceFactory.Companion.getProxiedUsageApi();
    }
}
