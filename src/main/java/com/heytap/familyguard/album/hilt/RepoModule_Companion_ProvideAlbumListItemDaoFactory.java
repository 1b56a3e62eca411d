/*
 * Exposes the AlbumListItemDao binding; create returns one shared factory with no state, and every
 * get forwards to RepoModule.Companion.provideAlbumListItemDao, so callers get whatever the module
 * returns.
 */
package com.heytap.familyguard.album.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.album.db.AlbumListItemDao;

public final class RepoModule_Companion_ProvideAlbumListItemDaoFactory implements Factory<AlbumListItemDao> {
  @Override
  public AlbumListItemDao get() {
    return provideAlbumListItemDao();
  }

  public static RepoModule_Companion_ProvideAlbumListItemDaoFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AlbumListItemDao provideAlbumListItemDao() {
    // Throws rather than returning null if the module yields null.
    return Preconditions.checkNotNullFromProvides(RepoModule.Companion.provideAlbumListItemDao());
  }

  private static final class InstanceHolder {
    private static final RepoModule_Companion_ProvideAlbumListItemDaoFactory INSTANCE = new RepoModule_Companion_ProvideAlbumListItemDaoFactory();
  }
}
