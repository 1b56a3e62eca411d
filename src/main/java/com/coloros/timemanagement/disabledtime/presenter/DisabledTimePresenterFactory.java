/*
 * Supplies DisableTimePresenter instances to Dagger: get reads a RestrictionPeriodApi from the
 * provider and passes it to provideInstance, which constructs a new presenter on every call. The
 * static method lets generated code build a presenter without a provider.
 */
package com.coloros.timemanagement.disabledtime.presenter;

import app.restriction.api.RestrictionPeriodApi;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class DisabledTimePresenterFactory implements Factory<DisableTimePresenter> {
    private final Provider<RestrictionPeriodApi> apiServiceProvider;

    public DisabledTimePresenterFactory(Provider<RestrictionPeriodApi> apiServiceProvider) {
        this.apiServiceProvider = apiServiceProvider;
    }

    @Override
    public DisableTimePresenter get() {
        return provideInstance(apiServiceProvider.get());
    }

    public static DisableTimePresenter provideInstance(RestrictionPeriodApi restrictionPeriodApi) {
        return new DisableTimePresenter(restrictionPeriodApi);
    }
}
