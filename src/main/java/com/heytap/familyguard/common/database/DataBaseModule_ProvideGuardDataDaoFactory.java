/*
 * Hands out a GuardDataDao for injection by passing the AppDatabase from the provider to the
 * DataBaseModule's matching provide method.
 */
package com.heytap.familyguard.common.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.common.database.dao.GuardDataDao;

import javax.inject.Provider;

public final class DataBaseModule_ProvideGuardDataDaoFactory implements Factory<GuardDataDao> {
    private final Provider<AppDatabase> appDatabaseProvider;
    private final DataBaseModule module;

    public DataBaseModule_ProvideGuardDataDaoFactory(DataBaseModule module2, Provider<AppDatabase> provider) {
        this.module = module2;
        this.appDatabaseProvider = provider;
    }

    @Override // inject.Provider
    public GuardDataDao get() {
        // Nothing is cached in this factory: each get() asks the provider again and builds a fresh
        // call to the module.
        return provideGuardDataDao(this.module, this.appDatabaseProvider.get());
    }

    public static DataBaseModule_ProvideGuardDataDaoFactory create(DataBaseModule module2, Provider<AppDatabase> provider) {
        return new DataBaseModule_ProvideGuardDataDaoFactory(module2, provider);
    }

    public static GuardDataDao provideGuardDataDao(DataBaseModule instance, AppDatabase appDatabase) {
        // A null result from the module fails here with NullPointerException instead of reaching
        // the code that asked for the DAO.
        return Preconditions.checkNotNullFromProvides(instance.provideGuardDataDao(appDatabase));
    }
}
