/*
 * Builds AlbumListViewModel instances for Dagger. Each get call pulls a SavedStateHandle and an
 * IAlbumListRepo from the two stored providers and hands them to newInstance, which calls the
 * constructor directly.
 */
package com.heytap.familyguard.album.viewmodel;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.Factory;

import com.heytap.familyguard.album.repository.IAlbumListRepo;

import javax.inject.Provider;

public final class AlbumListViewModel_Factory implements Factory<AlbumListViewModel> {
  private final Provider<SavedStateHandle> handleProvider;

  private final Provider<IAlbumListRepo> albumListRepoProvider;

  public AlbumListViewModel_Factory(Provider<SavedStateHandle> handleProvider,
      Provider<IAlbumListRepo> albumListRepoProvider) {
    this.handleProvider = handleProvider;
    this.albumListRepoProvider = albumListRepoProvider;
  }

  @Override
  public AlbumListViewModel get() {
    // Both providers are queried on every call, so each get returns a new view model built from
    // whatever the providers supply at that moment.
    return newInstance(handleProvider.get(), albumListRepoProvider.get());
  }

  public static AlbumListViewModel_Factory create(Provider<SavedStateHandle> handleProvider,
      Provider<IAlbumListRepo> albumListRepoProvider) {
    return new AlbumListViewModel_Factory(handleProvider, albumListRepoProvider);
  }

  public static AlbumListViewModel newInstance(SavedStateHandle handle,
      IAlbumListRepo albumListRepo) {
    return new AlbumListViewModel(handle, albumListRepo);
  }
}
