/*
 * Assembles AlbumUploadRepo from the album API, the CloudApi stored as the upload API, the album
 * database and a coroutine dispatcher. The factory keeps only the four providers; get resolves
 * them on every call and forwards to newInstance. Two get calls therefore give two repositories,
 * unless the providers themselves return shared objects.
 */
package com.heytap.familyguard.album.repository;

import dagger.internal.Factory;

import com.heytap.familyguard.album.db.AlbumDatabase;
import com.heytap.familyguard.album.net.AlbumApi;
import com.heytap.familyguard.album.net.CloudApi;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class AlbumUploadRepo_Factory implements Factory<AlbumUploadRepo> {
  private final Provider<AlbumApi> apiProvider;

  /**
   * Named upload API here, but typed as CloudApi; the constructor receives it as its second
   * argument.
   */
  private final Provider<CloudApi> uploadApiProvider;

  private final Provider<AlbumDatabase> databaseProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  public AlbumUploadRepo_Factory(Provider<AlbumApi> apiProvider,
      Provider<CloudApi> uploadApiProvider, Provider<AlbumDatabase> databaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.apiProvider = apiProvider;
    this.uploadApiProvider = uploadApiProvider;
    this.databaseProvider = databaseProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public AlbumUploadRepo get() {
    return newInstance(apiProvider.get(), uploadApiProvider.get(), databaseProvider.get(), dispatcherProvider.get());
  }

  public static AlbumUploadRepo_Factory create(Provider<AlbumApi> apiProvider,
      Provider<CloudApi> uploadApiProvider, Provider<AlbumDatabase> databaseProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new AlbumUploadRepo_Factory(apiProvider, uploadApiProvider, databaseProvider, dispatcherProvider);
  }

  /**
   * Argument order is api, uploadApi, database, dispatcher; swapping the two API parameters would
   * not compile because their types differ.
   */
  public static AlbumUploadRepo newInstance(AlbumApi api, CloudApi uploadApi,
      AlbumDatabase database, CoroutineDispatcher dispatcher) {
    return new AlbumUploadRepo(api, uploadApi, database, dispatcher);
  }
}
