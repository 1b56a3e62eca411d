/*
 * Builds AppLimitPresenter instances for Dagger. get() takes an ApiService from the injected
 * provider and hands it to the static provideInstance, which calls the presenter's constructor.
 */
package com.coloros.timemanagement.applimit.presenter;

import com.coloros.timemanagement.net.ApiService;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AppLimitPresenterFactory implements Factory<AppLimitPresenter> {
    private final Provider<ApiService> apiServiceProvider;

    public AppLimitPresenterFactory(Provider<ApiService> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public AppLimitPresenter get() {
        // The provider is asked on every call, and a new presenter is built each time. The gson
        // field is left for AppLimitPresenterInjector to fill.
        return provideInstance(apiServiceProvider.get());
    }

    public static AppLimitPresenter provideInstance(ApiService apiService) {
        return new AppLimitPresenter(apiService);
    }
}
