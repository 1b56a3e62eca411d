/*
 * Builds AppLimitSettingViewModel objects from two injected providers plus a string given on each
 * call. get asks both providers for their values on every call, then passes them with the string
 * to newInstance, which only calls the constructor.
 */
package com.heytap.familyguard.applimit.viewmodels;

import android.app.Application;

import com.heytap.familyguard.applimit.data.IAppLimitRepository;

import com.coloros.timemanagement.model.AppInfoBean;

import javax.inject.Provider;

public final class AppLimitSettingViewModel_Factory
{
    private final Provider<Application> applicationProvider;
    private final Provider<IAppLimitRepository<AppInfoBean>> repositoryProvider;

    public AppLimitSettingViewModel_Factory(final Provider<Application> applicationProvider, final Provider<IAppLimitRepository<AppInfoBean>> repositoryProvider) {
        this.applicationProvider = applicationProvider;
        this.repositoryProvider = repositoryProvider;
    }

    public static AppLimitSettingViewModel_Factory create(final Provider<Application> provider, final Provider<IAppLimitRepository<AppInfoBean>> provider2) {
        return new AppLimitSettingViewModel_Factory(provider, provider2);
    }

    public static AppLimitSettingViewModel newInstance(final Application application, final IAppLimitRepository<AppInfoBean> appLimitRepository2, final String s) {
        return new AppLimitSettingViewModel(application, appLimitRepository2, s);
    }

    /**
     * Whether view models share one application and repository depends on how these providers were
     * bound, not on this class, since both are queried on every call.
     */
    public AppLimitSettingViewModel get(final String s) {
        return newInstance(this.applicationProvider.get(), this.repositoryProvider.get(), s);
    }
}
