/*
 * Builds ImagePikerRepo from the album API, a CloudApi held as the upload API, and the album
 * database. These are the same inputs as the upload repository factory, minus the dispatcher. get
 * resolves all three providers on every call and passes them to newInstance.
 */
package com.heytap.familyguard.album.repository;

import dagger.internal.Factory;

import com.heytap.familyguard.album.db.AlbumDatabase;
import com.heytap.familyguard.album.net.AlbumApi;
import com.heytap.familyguard.album.net.CloudApi;

import javax.inject.Provider;

public final class ImagePikerRepo_Factory implements Factory<ImagePikerRepo> {
  private final Provider<AlbumApi> apiProvider;

  /**
   * CloudApi provider kept under the upload name; it reaches the constructor as the second
   * argument.
   */
  private final Provider<CloudApi> uploadApiProvider;

  private final Provider<AlbumDatabase> databaseProvider;

  public ImagePikerRepo_Factory(Provider<AlbumApi> apiProvider,
      Provider<CloudApi> uploadApiProvider, Provider<AlbumDatabase> databaseProvider) {
    this.apiProvider = apiProvider;
    this.uploadApiProvider = uploadApiProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ImagePikerRepo get() {
    return newInstance(apiProvider.get(), uploadApiProvider.get(), databaseProvider.get());
  }

  public static ImagePikerRepo_Factory create(Provider<AlbumApi> apiProvider,
      Provider<CloudApi> uploadApiProvider, Provider<AlbumDatabase> databaseProvider) {
    return new ImagePikerRepo_Factory(apiProvider, uploadApiProvider, databaseProvider);
  }

  public static ImagePikerRepo newInstance(AlbumApi api, CloudApi uploadApi,
      AlbumDatabase database) {
    return new ImagePikerRepo(api, uploadApi, database);
  }
}
