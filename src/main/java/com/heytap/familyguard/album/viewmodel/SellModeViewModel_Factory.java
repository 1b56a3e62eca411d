/*
 * Builds SellModeViewModel instances for Dagger from an Application provider and an
 * IAlbumUploadRepo provider. get resolves both and forwards them to newInstance, which calls the
 * constructor.
 */
package com.heytap.familyguard.album.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.album.repository.IAlbumUploadRepo;

import javax.inject.Provider;

public final class SellModeViewModel_Factory implements Factory<SellModeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<IAlbumUploadRepo> repoProvider;

  public SellModeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<IAlbumUploadRepo> repoProvider) {
    this.applicationProvider = applicationProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public SellModeViewModel get() {
    // The providers are resolved on every call, so each get creates a separate view model and
    // nothing is cached.
    return newInstance(applicationProvider.get(), repoProvider.get());
  }

  public static SellModeViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<IAlbumUploadRepo> repoProvider) {
    return new SellModeViewModel_Factory(applicationProvider, repoProvider);
  }

  /**
   * Accepts dependencies that are already resolved and skips the providers entirely.
   */
  public static SellModeViewModel newInstance(Application application, IAlbumUploadRepo repo) {
    return new SellModeViewModel(application, repo);
  }
}
