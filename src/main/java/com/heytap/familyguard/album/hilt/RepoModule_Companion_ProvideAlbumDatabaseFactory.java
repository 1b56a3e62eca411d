/*
 * Supplies the AlbumDatabase binding: get and the static provideAlbumDatabase both defer to
 * RepoModule.Companion, so whether one database is shared depends on the module, not on this
 * factory.
 */
package com.heytap.familyguard.album.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.album.db.AlbumDatabase;

public final class RepoModule_Companion_ProvideAlbumDatabaseFactory implements Factory<AlbumDatabase> {
  @Override
  public AlbumDatabase get() {
    return provideAlbumDatabase();
  }

  public static RepoModule_Companion_ProvideAlbumDatabaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AlbumDatabase provideAlbumDatabase() {
    return Preconditions.checkNotNullFromProvides(RepoModule.Companion.provideAlbumDatabase());
  }

  /**
   * Lazily built single instance returned by create.
   */
  private static final class InstanceHolder {
    private static final RepoModule_Companion_ProvideAlbumDatabaseFactory INSTANCE = new RepoModule_Companion_ProvideAlbumDatabaseFactory();
  }
}
