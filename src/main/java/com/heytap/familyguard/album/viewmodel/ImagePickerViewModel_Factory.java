/*
 * Builds ImagePickerViewModel instances for Dagger from an Application provider and an
 * IImagePikerRepo provider. get resolves both and passes them to newInstance, which calls the
 * constructor.
 */
package com.heytap.familyguard.album.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.album.repository.IImagePikerRepo;

import javax.inject.Provider;

public final class ImagePickerViewModel_Factory implements Factory<ImagePickerViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<IImagePikerRepo> repoProvider;

  public ImagePickerViewModel_Factory(Provider<Application> applicationProvider,
      Provider<IImagePikerRepo> repoProvider) {
    this.applicationProvider = applicationProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public ImagePickerViewModel get() {
    // Both providers are queried again on every call, so each get returns a new view model and
    // caches nothing.
    return newInstance(applicationProvider.get(), repoProvider.get());
  }

  public static ImagePickerViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<IImagePikerRepo> repoProvider) {
    return new ImagePickerViewModel_Factory(applicationProvider, repoProvider);
  }

  /**
   * Takes dependencies that are already resolved and does not touch any provider.
   */
  public static ImagePickerViewModel newInstance(Application application, IImagePikerRepo repo) {
    return new ImagePickerViewModel(application, repo);
  }
}
