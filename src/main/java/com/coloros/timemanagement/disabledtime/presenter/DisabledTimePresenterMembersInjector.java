/*
 * Fills the gson field of an existing DisableTimePresenter: injectMembers takes a Gson from the
 * provider and passes it to injectGson, which assigns the field directly. The factory's
 * constructor call does not set gson.
 */
package com.coloros.timemanagement.disabledtime.presenter;

import com.google.gson.Gson;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DisabledTimePresenterMembersInjector implements MembersInjector<DisableTimePresenter> {
    private final Provider<Gson> gsonProvider;

    public DisabledTimePresenterMembersInjector(Provider<Gson> gsonProvider) {
        this.gsonProvider = gsonProvider;
    }

    @Override
    public void injectMembers(DisableTimePresenter instance) {
        injectGson(instance, gsonProvider.get());
    }

    public static void injectGson(DisableTimePresenter instance, Gson gson) {
        instance.gson = gson;
    }
}
