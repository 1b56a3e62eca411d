/*
 * Produces a PermissionDao for Dagger by resolving the AppDatabase through its provider and
 * letting the DataBaseModule derive the DAO from it.
 */
package com.heytap.familyguard.common.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.common.database.dao.PermissionDao;

import javax.inject.Provider;

public final class DataBaseModule_ProvidePermissionDaoFactory implements Factory<PermissionDao> {
    private final Provider<AppDatabase> appDatabaseProvider;
    private final DataBaseModule module;

    public DataBaseModule_ProvidePermissionDaoFactory(DataBaseModule module2, Provider<AppDatabase> provider) {
        this.module = module2;
        this.appDatabaseProvider = provider;
    }

    @Override // inject.Provider
    public PermissionDao get() {
        // The database is looked up at each get() rather than at construction, so the provider is
        // consulted once per request.
        return providePermissionDao(this.module, this.appDatabaseProvider.get());
    }

    public static DataBaseModule_ProvidePermissionDaoFactory create(DataBaseModule module2, Provider<AppDatabase> provider) {
        return new DataBaseModule_ProvidePermissionDaoFactory(module2, provider);
    }

    public static PermissionDao providePermissionDao(DataBaseModule instance, AppDatabase appDatabase) {
        // The not-null check turns a null from the module into a NullPointerException right at the
        // point of provision.
        return Preconditions.checkNotNullFromProvides(instance.providePermissionDao(appDatabase));
    }
}
