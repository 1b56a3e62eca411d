package com.coloros.timemanagement.disabledtime.presenter;

import com.google.gson.Gson;
import dagger.MembersInjector;

public final class DisabledTimePresenterMembersInjector implements MembersInjector<DisableTimePresenter> {
    /**
     * Writes the field directly, so gson must stay visible to this package.
     */
    public static void injectGson(DisableTimePresenter instance, Gson gson) {
        instance.gson = gson;
    }
}
