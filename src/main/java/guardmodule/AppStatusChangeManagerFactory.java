/*
 * Gives the Dagger component an app-status manager built from the app-limit and downtime
 * presenters. The class has no instances and only this static provider.
 */
package guardmodule;

import com.coloros.timemanagement.applimit.presenter.AppLimitPresenter;
import com.coloros.timemanagement.disabledtime.presenter.DisableTimePresenter;
import com.coloros.timemanagement.guareded.AppStatusChangeManager;

import retrofitapi.ServiceFactory;

/**
 * Provider of the guarded device's app-status manager for the Dagger component.
 */
public final class AppStatusChangeManagerFactory {
    private AppStatusChangeManagerFactory() {
    }

    public static AppStatusChangeManager providerAppStatusChangeManager(AppLimitPresenter appLimitPresenter,
            DisableTimePresenter disableTimePresenter) {
        // ServiceFactory's companion builds the manager, and both presenters are passed in the
        // same order.
        return ServiceFactory.Companion.createGuardedPresenter(appLimitPresenter, disableTimePresenter);
    }
}
