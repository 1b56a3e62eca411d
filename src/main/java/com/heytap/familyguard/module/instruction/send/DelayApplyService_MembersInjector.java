package com.heytap.familyguard.module.instruction.send;

import com.coloros.timemanagement.applimit.presenter.AppLimitPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets presenter from the provider on each injectMembers call. The provider's scope decides
 * whether instances are shared.
 */
public final class DelayApplyService_MembersInjector implements MembersInjector<DelayApplyService> {

    private final Provider<AppLimitPresenter> presenterProvider;

    public DelayApplyService_MembersInjector(Provider<AppLimitPresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public void injectMembers(DelayApplyService instance) {
        injectPresenter(instance, this.presenterProvider.get());
    }

    public static MembersInjector<DelayApplyService> create(Provider<AppLimitPresenter> presenter) {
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
