package guardmodule;

import com.coloros.timemanagement.net.AppUsageApi;

import retrofitapi.ServiceFactory;

/**
 * Provider of the usage API for the Dagger component (the usage-permission check repository).
 */
public final class NetworkModuleFactory {
    private NetworkModuleFactory() {
    }

    public static AppUsageApi provideNetworkApiService() {
        return ServiceFactory.Companion.getProxiedTimeApi();
    }
}
