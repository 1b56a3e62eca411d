/*
 * Dagger members injector for DelayDisabledTimeService that keeps a DisableTimePresenter provider.
 * injectMembers requests a presenter from it on every call and writes it to the service's
 * package-private field through the static injectPresenter, which callers holding a presenter can
 * use directly. create builds a new injector around a provider.
 */
package com.heytap.familyguard.module.instruction.send;

import com.coloros.timemanagement.disabledtime.presenter.DisableTimePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DelayDisabledTimeService_MembersInjector implements MembersInjector<DelayDisabledTimeService> {

    private final Provider<DisableTimePresenter> presenterProvider;

    public DelayDisabledTimeService_MembersInjector(Provider<DisableTimePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public void injectMembers(DelayDisabledTimeService instance) {
        injectPresenter(instance, this.presenterProvider.get());
    }

    public static MembersInjector<DelayDisabledTimeService> create(Provider<DisableTimePresenter> presenter) {
        return new DelayDisabledTimeService_MembersInjector(presenter);
    }

    public static void injectPresenter(DelayDisabledTimeService instance, DisableTimePresenter presenter) {
        instance.presenter = presenter;
    }
}
