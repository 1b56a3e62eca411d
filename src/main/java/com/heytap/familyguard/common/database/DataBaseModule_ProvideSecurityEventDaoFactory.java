/*
 * Supplies SecurityEventDao instances to the Dagger graph, combining the stored DataBaseModule
 * with the AppDatabase its provider yields at request time.
 */
package com.heytap.familyguard.common.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.common.database.dao.SecurityEventDao;

import javax.inject.Provider;

public final class DataBaseModule_ProvideSecurityEventDaoFactory implements Factory<SecurityEventDao> {
    private final Provider<AppDatabase> appDatabaseProvider;
    private final DataBaseModule module;

    public DataBaseModule_ProvideSecurityEventDaoFactory(DataBaseModule module2, Provider<AppDatabase> provider) {
        this.module = module2;
        this.appDatabaseProvider = provider;
    }

    @Override // inject.Provider
    public SecurityEventDao get() {
        // No result is kept between calls; each get() resolves the database afresh and asks the
        // module again.
        return provideSecurityEventDao(this.module, this.appDatabaseProvider.get());
    }

    public static DataBaseModule_ProvideSecurityEventDaoFactory create(DataBaseModule module2, Provider<AppDatabase> provider) {
        return new DataBaseModule_ProvideSecurityEventDaoFactory(module2, provider);
    }

    public static SecurityEventDao provideSecurityEventDao(DataBaseModule instance, AppDatabase appDatabase) {
        // Guards the binding against null: a null from the module method becomes a
        // NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideSecurityEventDao(appDatabase));
    }
}
