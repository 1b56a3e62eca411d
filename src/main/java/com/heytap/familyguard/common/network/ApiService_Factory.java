package com.heytap.familyguard.common.network;

import ce.d_2;

import ue.a_2;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class ApiService_Factory implements d_2<ApiService> {
    private final a_2<IApiServiceHelper> helperProvider;

    public ApiService_Factory(a_2<IApiServiceHelper> helperProvider) {
        this.helperProvider = helperProvider;
    }

    // Each call builds a new ApiService from whatever helper the provider returns. No instance is
    // cached here.
    @Override
    public ApiService get() {
        return newInstance(helperProvider.get());
    }

    public static ApiService_Factory create(a_2<IApiServiceHelper> provider) {
        return new ApiService_Factory(provider);
    }

    public static ApiService newInstance(IApiServiceHelper iApiServiceHelper) {
        return new ApiService(iApiServiceHelper);
    }
}
