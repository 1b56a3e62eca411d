/*
 * Creates AlbumListRepo for Dagger by resolving four providers each time get runs: album API,
 * album database, family info and family member DAO. The static create only wraps the providers
 * without resolving them, so nothing is built until get is called. newInstance is the one place
 * the constructor is invoked, which keeps the argument order in a single spot.
 */
package com.heytap.familyguard.album.repository;

import dagger.internal.Factory;

import com.heytap.familyguard.album.db.AlbumDatabase;
import com.heytap.familyguard.album.net.AlbumApi;
import com.heytap.familyguard.common.groupmanager.dao.FamilyMemberDao;

import javax.inject.Provider;

public final class AlbumListRepo_Factory implements Factory<AlbumListRepo> {
  private final Provider<AlbumApi> apiProvider;

  private final Provider<AlbumDatabase> databaseProvider;

  private final Provider<IFamilyInfoProvider> familyInfoProvider;

  private final Provider<FamilyMemberDao> familyMemberDaoProvider;

  public AlbumListRepo_Factory(Provider<AlbumApi> apiProvider,
      Provider<AlbumDatabase> databaseProvider, Provider<IFamilyInfoProvider> familyInfoProvider,
      Provider<FamilyMemberDao> familyMemberDaoProvider) {
    this.apiProvider = apiProvider;
    this.databaseProvider = databaseProvider;
    this.familyInfoProvider = familyInfoProvider;
    this.familyMemberDaoProvider = familyMemberDaoProvider;
  }

  @Override
  public AlbumListRepo get() {
    // Providers are resolved in constructor-argument order; a provider that fails aborts
    // construction before the repository exists.
    return newInstance(apiProvider.get(), databaseProvider.get(), familyInfoProvider.get(), familyMemberDaoProvider.get());
  }

  public static AlbumListRepo_Factory create(Provider<AlbumApi> apiProvider,
      Provider<AlbumDatabase> databaseProvider, Provider<IFamilyInfoProvider> familyInfoProvider,
      Provider<FamilyMemberDao> familyMemberDaoProvider) {
    return new AlbumListRepo_Factory(apiProvider, databaseProvider, familyInfoProvider, familyMemberDaoProvider);
  }

  public static AlbumListRepo newInstance(AlbumApi api, AlbumDatabase database,
      IFamilyInfoProvider familyInfo, FamilyMemberDao familyMemberDao) {
    return new AlbumListRepo(api, database, familyInfo, familyMemberDao);
  }
}
