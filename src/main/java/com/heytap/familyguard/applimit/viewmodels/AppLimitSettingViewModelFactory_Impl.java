/*
 * Adapts AppLimitSettingViewModel_Factory to the AppLimitSettingViewModelFactory interface: create
 * passes the caller's string to the delegate's get, which supplies the application and repository,
 * and the static create wraps one adapter in a Dagger Provider that always returns that same
 * instance.
 */
package com.heytap.familyguard.applimit.viewmodels;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class AppLimitSettingViewModelFactory_Impl implements AppLimitSettingViewModelFactory
{
    private final AppLimitSettingViewModel_Factory delegateFactory;

    @Override
    public AppLimitSettingViewModel create(final String s) {
        return this.delegateFactory.get(s);
    }

    public static Provider<AppLimitSettingViewModelFactory> create(final AppLimitSettingViewModel_Factory appLimitSettingViewModel_Factory) {
        return InstanceFactory.create(new AppLimitSettingViewModelFactory_Impl(appLimitSettingViewModel_Factory));
    }

    AppLimitSettingViewModelFactory_Impl(final AppLimitSettingViewModel_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }
}
