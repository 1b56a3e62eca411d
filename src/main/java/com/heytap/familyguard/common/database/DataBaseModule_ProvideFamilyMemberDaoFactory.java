/*
 * Supplies a FamilyMemberDao to the Dagger graph by asking the held DataBaseModule for one, built
 * from whatever AppDatabase the injected provider returns.
 */
package com.heytap.familyguard.common.database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.common.groupmanager.dao.FamilyMemberDao;

import javax.inject.Provider;

public final class DataBaseModule_ProvideFamilyMemberDaoFactory implements Factory<FamilyMemberDao> {
    private final Provider<AppDatabase> appDatabaseProvider;
    private final DataBaseModule module;

    public DataBaseModule_ProvideFamilyMemberDaoFactory(DataBaseModule module2, Provider<AppDatabase> provider) {
        this.module = module2;
        this.appDatabaseProvider = provider;
    }

    @Override // inject.Provider
    public FamilyMemberDao get() {
        // Asks the provider for the database on every call and keeps nothing here, so whether
        // callers share one DAO depends on the provider and the module method.
        return provideFamilyMemberDao(this.module, this.appDatabaseProvider.get());
    }

    public static DataBaseModule_ProvideFamilyMemberDaoFactory create(DataBaseModule module2, Provider<AppDatabase> provider) {
        return new DataBaseModule_ProvideFamilyMemberDaoFactory(module2, provider);
    }

    public static FamilyMemberDao provideFamilyMemberDao(DataBaseModule instance, AppDatabase appDatabase) {
        // Throws NullPointerException if the module method returns null, so consumers never
        // receive a null DAO.
        return Preconditions.checkNotNullFromProvides(instance.provideFamilyMemberDao(appDatabase));
    }
}
