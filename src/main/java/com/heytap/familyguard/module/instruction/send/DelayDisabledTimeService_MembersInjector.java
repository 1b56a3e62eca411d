package com.heytap.familyguard.module.instruction.send;

import com.coloros.timemanagement.disabledtime.presenter.DisableTimePresenter;

import qd.b_2;

import ue.a_2;

/**
 * Gets a presenter from the provider on every injectMembers call. Sharing depends on the
 * provider's scope.
 */
public final class DelayDisabledTimeService_MembersInjector implements b_2<DelayDisabledTimeService> {

    private final a_2<DisableTimePresenter> presenterProvider;

    public DelayDisabledTimeService_MembersInjector(a_2<DisableTimePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public void injectMembers(DelayDisabledTimeService instance) {
        injectPresenter(instance, this.presenterProvider.get());
    }

    public static b_2<DelayDisabledTimeService> create(a_2<DisableTimePresenter> presenter) {
        return new DelayDisabledTimeService_MembersInjector(presenter);
    }

    /**
     * Direct field write. DelayDisabledTimeService.presenter has to remain package-visible for
     * this to compile.
     */
    public static void injectPresenter(DelayDisabledTimeService instance, DisableTimePresenter presenter) {
        instance.presenter = presenter;
    }
}
