package com.coloros.timemanagement.disabledtime.presenter;

import app.restriction.api.RestrictionPeriodApi;

public final class DisabledTimePresenterFactory implements ce.d_2<DisableTimePresenter> {
    /**
     * Builds a new presenter on every call; nothing is cached here.
     */
    public static DisableTimePresenter provideInstance(RestrictionPeriodApi restrictionPeriodApi) {
        return new DisableTimePresenter(restrictionPeriodApi);
    }
}
