package com.coloros.timemanagement.disabledtime.presenter;

import com.google.gson.Gson;

public final class DisabledTimePresenterMembersInjector implements qd.b_2<DisableTimePresenter> {
    /**
     * Writes the field directly, so gson must stay visible to this package.
     */
    public static void injectGson(DisableTimePresenter instance, Gson gson) {
        instance.gson = gson;
    }
}
