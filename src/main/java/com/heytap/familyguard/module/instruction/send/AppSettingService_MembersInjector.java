/*
 * Dagger members injector that fills AppSettingService.presenter. injectMembers asks the provider
 * for a presenter on each call and hands it to the static injectPresenter, which can also be
 * called directly with a ready instance. create wraps a provider in a new injector.
 */
package com.heytap.familyguard.module.instruction.send;

import com.coloros.timemanagement.applimit.presenter.AppLimitPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppSettingService_MembersInjector implements MembersInjector<AppSettingService> {

    private final Provider<AppLimitPresenter> presenterProvider;

    public AppSettingService_MembersInjector(Provider<AppLimitPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public void injectMembers(AppSettingService instance) {
        injectPresenter(instance, this.presenterProvider.get());
    }

    public static MembersInjector<AppSettingService> create(Provider<AppLimitPresenter> presenter) {
        return new AppSettingService_MembersInjector(presenter);
    }

    public static void injectPresenter(AppSettingService instance, AppLimitPresenter presenter) {
        instance.presenter = presenter;
    }
}
