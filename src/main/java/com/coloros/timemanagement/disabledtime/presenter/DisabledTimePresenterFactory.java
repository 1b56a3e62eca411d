package com.coloros.timemanagement.disabledtime.presenter;

import app.restriction.api.RestrictionPeriodApi;
import dagger.internal.Factory;

public final class DisabledTimePresenterFactory implements Factory<DisableTimePresenter> {
    /**
     * Builds a new presenter on every call; nothing is cached here.
     */
    public static DisableTimePresenter provideInstance(RestrictionPeriodApi restrictionPeriodApi) {
        return new DisableTimePresenter(restrictionPeriodApi);
    }
}
