/*
 * Builds ImageDetailRepo from the album API, the album database and the family info provider.
 * create only stores the three providers; each get resolves all three and hands them to
 * newInstance, which calls the constructor. A new repository is produced per get.
 */
package com.heytap.familyguard.album.repository;

import dagger.internal.Factory;

import com.heytap.familyguard.album.db.AlbumDatabase;
import com.heytap.familyguard.album.net.AlbumApi;

import javax.inject.Provider;

public final class ImageDetailRepo_Factory implements Factory<ImageDetailRepo> {
  private final Provider<AlbumApi> apiProvider;

  private final Provider<AlbumDatabase> databaseProvider;

  private final Provider<IFamilyInfoProvider> familyInfoProvider;

  public ImageDetailRepo_Factory(Provider<AlbumApi> apiProvider,
      Provider<AlbumDatabase> databaseProvider, Provider<IFamilyInfoProvider> familyInfoProvider) {
    this.apiProvider = apiProvider;
    this.databaseProvider = databaseProvider;
    this.familyInfoProvider = familyInfoProvider;
  }

  @Override
  public ImageDetailRepo get() {
    // Resolution happens at get time, not at create time, so dependency errors surface when the
    // repository is first requested.
    return newInstance(apiProvider.get(), databaseProvider.get(), familyInfoProvider.get());
  }

  public static ImageDetailRepo_Factory create(Provider<AlbumApi> apiProvider,
      Provider<AlbumDatabase> databaseProvider, Provider<IFamilyInfoProvider> familyInfoProvider) {
    return new ImageDetailRepo_Factory(apiProvider, databaseProvider, familyInfoProvider);
  }

  public static ImageDetailRepo newInstance(AlbumApi api, AlbumDatabase database,
      IFamilyInfoProvider familyInfo) {
    return new ImageDetailRepo(api, database, familyInfo);
  }
}
