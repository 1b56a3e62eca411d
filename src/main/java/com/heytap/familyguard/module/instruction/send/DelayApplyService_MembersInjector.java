package com.heytap.familyguard.module.instruction.send;

import com.coloros.timemanagement.applimit.presenter.AppLimitPresenter;

import qd.b_2;

import ue.a_2;

/**
 * Sets presenter from the provider on each injectMembers call. The provider's scope decides
 * whether instances are shared.
 */
public final class DelayApplyService_MembersInjector implements b_2<DelayApplyService> {

    private final a_2<AppLimitPresenter> presenterProvider;

    public DelayApplyService_MembersInjector(a_2<AppLimitPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public void injectMembers(DelayApplyService instance) {
        injectPresenter(instance, this.presenterProvider.get());
    }

    public static b_2<DelayApplyService> create(a_2<AppLimitPresenter> presenter) {
        return new DelayApplyService_MembersInjector(presenter);
    }

    /**
     * Assigns the package-visible field directly. Making DelayApplyService.presenter private would
     * break this.
     */
    public static void injectPresenter(DelayApplyService instance, AppLimitPresenter presenter) {
        instance.presenter = presenter;
    }
}
