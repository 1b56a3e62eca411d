/*
 * Builds HomeAlbumRepo instances for Dagger from three providers: the album list DAO, the album
 * API and the family member DAO. Each get pulls a value from every provider in that order and
 * passes them straight to the constructor. Whether those dependencies are shared or fresh is
 * decided by the providers, not here.
 */
package com.heytap.familyguard.album.home;

import dagger.internal.Factory;

import com.heytap.familyguard.album.db.AlbumListItemDao;
import com.heytap.familyguard.album.net.AlbumApi;
import com.heytap.familyguard.common.groupmanager.dao.FamilyMemberDao;

import javax.inject.Provider;

public final class HomeAlbumRepo_Factory implements Factory<HomeAlbumRepo> {
  private final Provider<AlbumListItemDao> albumListDaoProvider;

  private final Provider<AlbumApi> albumApiProvider;

  private final Provider<FamilyMemberDao> familyMemberDaoProvider;

  public HomeAlbumRepo_Factory(Provider<AlbumListItemDao> albumListDaoProvider,
      Provider<AlbumApi> albumApiProvider, Provider<FamilyMemberDao> familyMemberDaoProvider) {
    this.albumListDaoProvider = albumListDaoProvider;
    this.albumApiProvider = albumApiProvider;
    this.familyMemberDaoProvider = familyMemberDaoProvider;
  }

  @Override
  public HomeAlbumRepo get() {
    return newInstance(albumListDaoProvider.get(), albumApiProvider.get(), familyMemberDaoProvider.get());
  }

  public static HomeAlbumRepo_Factory create(Provider<AlbumListItemDao> albumListDaoProvider,
      Provider<AlbumApi> albumApiProvider, Provider<FamilyMemberDao> familyMemberDaoProvider) {
    return new HomeAlbumRepo_Factory(albumListDaoProvider, albumApiProvider, familyMemberDaoProvider);
  }

  /**
   * Lets callers build the repository from values already resolved, bypassing the providers;
   * argument order must match the HomeAlbumRepo constructor exactly.
   */
  public static HomeAlbumRepo newInstance(AlbumListItemDao albumListDao, AlbumApi albumApi,
      FamilyMemberDao familyMemberDao) {
    return new HomeAlbumRepo(albumListDao, albumApi, familyMemberDao);
  }
}
