package retrofitapi;

import app.restriction.api.RestrictionPeriodApi;

/**
 * Provider of the downtime (restriction period) API for the Dagger component.
 */
public final class DisableTimeApiFactory {
    private DisableTimeApiFactory() {
    }

    public static RestrictionPeriodApi provideDisableTimeApi() {
        return ServiceFactory.Companion.getProxiedFamilyApi();
    }
}
