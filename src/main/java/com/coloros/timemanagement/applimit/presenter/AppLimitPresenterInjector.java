/*
 * Fills the gson field of an AppLimitPresenter that already exists. injectMembers pulls a Gson
 * from the provider and passes it to injectGson, which writes the field directly.
 */
package com.coloros.timemanagement.applimit.presenter;

import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppLimitPresenterInjector implements MembersInjector<AppLimitPresenter> {
    private final Provider<Gson> gsonProvider;

    public AppLimitPresenterInjector(Provider<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    @Override
    public void injectMembers(AppLimitPresenter instance) {
        // Call this after construction, because AppLimitPresenterFactory's constructor path does
        // not set gson.
        injectGson(instance, gsonProvider.get());
    }

    public static void injectGson(AppLimitPresenter instance, Gson gson) {
        instance.gson = gson;
    }
}
