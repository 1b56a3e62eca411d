/*
 * Dagger factory that builds ApiService instances from an IApiServiceHelper provider.
 */
package com.heytap.familyguard.common.network;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApiService_Factory implements Factory<ApiService> {
    private final Provider<IApiServiceHelper> helperProvider;

    public ApiService_Factory(Provider<IApiServiceHelper> helperProvider) {
        this.helperProvider = helperProvider;
    }

    // Each call pulls a helper from the provider and constructs a new ApiService; nothing is
    // cached here.
    @Override
    public ApiService get() {
        return newInstance(helperProvider.get());
    }

    public static ApiService_Factory create(Provider<IApiServiceHelper> provider) {
        return new ApiService_Factory(provider);
    }

    public static ApiService newInstance(IApiServiceHelper iApiServiceHelper) {
        return new ApiService(iApiServiceHelper);
    }
}
