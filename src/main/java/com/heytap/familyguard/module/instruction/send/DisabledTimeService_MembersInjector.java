package com.heytap.familyguard.module.instruction.send;

import com.coloros.timemanagement.disabledtime.presenter.DisableTimePresenter;

import qd.b_2;

import ue.a_2;

/**
 * Fills presenter from the provider on every injectMembers call. The provider's scope controls
 * whether instances are shared.
 */
public final class DisabledTimeService_MembersInjector implements b_2<DisabledTimeService> {

    private final a_2<DisableTimePresenter> presenterProvider;

    public DisabledTimeService_MembersInjector(a_2<DisableTimePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public void injectMembers(DisabledTimeService instance) {
        injectPresenter(instance, this.presenterProvider.get());
    }

    public static b_2<DisabledTimeService> create(a_2<DisableTimePresenter> presenter) {
        return new DisabledTimeService_MembersInjector(presenter);
    }

    /**
     * Writes DisabledTimeService.presenter directly, so that field must not become private.
     */
    public static void injectPresenter(DisabledTimeService instance, DisableTimePresenter presenter) {
        instance.presenter = presenter;
    }
}
