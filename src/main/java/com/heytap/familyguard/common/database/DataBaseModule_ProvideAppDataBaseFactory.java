/*
 * Supplies AppDatabase to Dagger. get() takes a Context from its provider and passes it to the
 * module's provider method, and a null result is rejected rather than returned.
 */
package com.heytap.familyguard.common.database;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for AppDatabase. The module hands back the one AppDatabase of the process, so
 * every get() returns the same database.
 */
public final class DataBaseModule_ProvideAppDataBaseFactory implements Factory<AppDatabase> {
    private final DataBaseModule module;
    private final Provider<Context> contextProvider;

    public DataBaseModule_ProvideAppDataBaseFactory(DataBaseModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public AppDatabase get() {
        // The Context is taken from the provider on every call instead of being stored in a field.
        return provideAppDataBase(module, contextProvider.get());
    }

    public static DataBaseModule_ProvideAppDataBaseFactory create(DataBaseModule module, Provider<Context> contextProvider) {
        return new DataBaseModule_ProvideAppDataBaseFactory(module, contextProvider);
    }

    /**
     * checkNotNullFromProvides throws a NullPointerException if the module returns null, so
     * callers never receive a null database.
     */
    public static AppDatabase provideAppDataBase(DataBaseModule instance, Context context) {
        return Preconditions.checkNotNullFromProvides(instance.provideAppDataBase(context));
    }
}
