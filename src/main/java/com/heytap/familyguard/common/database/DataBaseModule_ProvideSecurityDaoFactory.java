/*
 * Builds the SecurityDao binding: get() pulls an AppDatabase from the provider and passes it with
 * the stored module to the static provide method.
 */
package com.heytap.familyguard.common.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.common.database.dao.SecurityDao;

import javax.inject.Provider;

public final class DataBaseModule_ProvideSecurityDaoFactory implements Factory<SecurityDao> {
    private final Provider<AppDatabase> appDatabaseProvider;
    private final DataBaseModule module;

    public DataBaseModule_ProvideSecurityDaoFactory(DataBaseModule module2, Provider<AppDatabase> provider) {
        this.module = module2;
        this.appDatabaseProvider = provider;
    }

    @Override // inject.Provider
    public SecurityDao get() {
        // The provider is called each time, so this factory holds no database or DAO between
        // requests.
        return provideSecurityDao(this.module, this.appDatabaseProvider.get());
    }

    public static DataBaseModule_ProvideSecurityDaoFactory create(DataBaseModule module2, Provider<AppDatabase> provider) {
        return new DataBaseModule_ProvideSecurityDaoFactory(module2, provider);
    }

    public static SecurityDao provideSecurityDao(DataBaseModule instance, AppDatabase appDatabase) {
        // If the module hands back null, this throws NullPointerException rather than injecting a
        // null SecurityDao.
        return Preconditions.checkNotNullFromProvides(instance.provideSecurityDao(appDatabase));
    }
}
