/*
 * Dagger members injector for DisabledTimeService. injectMembers takes a DisableTimePresenter from
 * the stored provider at each call and assigns it to the service through the static
 * injectPresenter, which can also set a presenter directly. create wraps a given provider in a new
 * injector.
 */
package com.heytap.familyguard.module.instruction.send;

import com.coloros.timemanagement.disabledtime.presenter.DisableTimePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DisabledTimeService_MembersInjector implements MembersInjector<DisabledTimeService> {

    private final Provider<DisableTimePresenter> presenterProvider;

    public DisabledTimeService_MembersInjector(Provider<DisableTimePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public void injectMembers(DisabledTimeService instance) {
        injectPresenter(instance, this.presenterProvider.get());
    }

    public static MembersInjector<DisabledTimeService> create(Provider<DisableTimePresenter> presenter) {
        return new DisabledTimeService_MembersInjector(presenter);
    }

    public static void injectPresenter(DisabledTimeService instance, DisableTimePresenter presenter) {
        instance.presenter = presenter;
    }
}
