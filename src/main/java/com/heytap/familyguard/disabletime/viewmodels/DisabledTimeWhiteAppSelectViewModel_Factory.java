/*
 * Creates DisabledTimeWhiteAppSelectViewModel instances for the dependency graph. It holds
 * providers for the Application and the disabled-time repository; get resolves both on every call
 * and passes them to newInstance, which runs the constructor. The static create builds a factory
 * from the two providers, so each get can yield a new view model.
 */
package com.heytap.familyguard.disabletime.viewmodels;

import android.app.Application;

import dagger.internal.Factory;

import com.coloros.timemanagement.disabledtime.data.IDisabledTimeRepository;

import javax.inject.Provider;

public final class DisabledTimeWhiteAppSelectViewModel_Factory implements Factory<DisabledTimeWhiteAppSelectViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<IDisabledTimeRepository> repoProvider;

  public DisabledTimeWhiteAppSelectViewModel_Factory(Provider<Application> applicationProvider,
      Provider<IDisabledTimeRepository> repoProvider) {
    this.applicationProvider = applicationProvider;
    this.repoProvider = repoProvider;
  }

  @Override
  public DisabledTimeWhiteAppSelectViewModel get() {
    // Application is fetched before the repository, matching the constructor's parameter order.
    return newInstance(applicationProvider.get(), repoProvider.get());
  }

  public static DisabledTimeWhiteAppSelectViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<IDisabledTimeRepository> repoProvider) {
    return new DisabledTimeWhiteAppSelectViewModel_Factory(applicationProvider, repoProvider);
  }

  /**
   * Needs no providers, so callers that already hold both dependencies can build the view model
   * directly.
   */
  public static DisabledTimeWhiteAppSelectViewModel newInstance(Application application,
      IDisabledTimeRepository repo) {
    return new DisabledTimeWhiteAppSelectViewModel(application, repo);
  }
}
