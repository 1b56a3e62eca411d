package com.heytap.familyguard.module.instruction.send;

import com.coloros.timemanagement.applimit.presenter.AppLimitPresenter;

import qd.b_2;

import ue.a_2;

/**
 * Fills presenter from the provider. Each injectMembers call asks the provider again, so the
 * provider's scope decides whether instances are shared.
 */
public final class AppSettingService_MembersInjector implements b_2<AppSettingService> {

    private final a_2<AppLimitPresenter> presenterProvider;

    public AppSettingService_MembersInjector(a_2<AppLimitPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public void injectMembers(AppSettingService instance) {
        injectPresenter(instance, this.presenterProvider.get());
    }

    public static b_2<AppSettingService> create(a_2<AppLimitPresenter> presenter) {
        return new AppSettingService_MembersInjector(presenter);
    }

    /**
     * Writes the field directly, so AppSettingService.presenter must stay package-visible.
     */
    public static void injectPresenter(AppSettingService instance, AppLimitPresenter presenter) {
        instance.presenter = presenter;
    }
}
