/*
 * Builds ImageListViewModel instances for Dagger. get resolves the Application and IImageListRepo
 * providers and passes both to newInstance, which constructs the view model directly.
 */
package com.heytap.familyguard.album.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.album.repository.IImageListRepo;

import javax.inject.Provider;

public final class ImageListViewModel_Factory implements Factory<ImageListViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<IImageListRepo> imageListRepoProvider;

  /**
   * Only stores the providers; neither one is resolved until get is called.
   */
  public ImageListViewModel_Factory(Provider<Application> applicationProvider,
      Provider<IImageListRepo> imageListRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.imageListRepoProvider = imageListRepoProvider;
  }

  @Override
  public ImageListViewModel get() {
    // Each call resolves both providers again and creates a fresh view model. No instance is
    // cached.
    return newInstance(applicationProvider.get(), imageListRepoProvider.get());
  }

  public static ImageListViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<IImageListRepo> imageListRepoProvider) {
    return new ImageListViewModel_Factory(applicationProvider, imageListRepoProvider);
  }

  public static ImageListViewModel newInstance(Application application,
      IImageListRepo imageListRepo) {
    return new ImageListViewModel(application, imageListRepo);
  }
}
