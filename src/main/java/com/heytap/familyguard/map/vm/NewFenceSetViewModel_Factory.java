/*
 * Dagger factory that builds NewFenceSetViewModel from an Application provider and an
 * INewFenceSetRepo provider. get resolves both providers on every call and then delegates to
 * newInstance, so each call yields a new view model. create only wraps the providers, and
 * newInstance lets callers build one directly from ready objects.
 */
package com.heytap.familyguard.map.vm;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.map.data.INewFenceSetRepo;

import javax.inject.Provider;

public final class NewFenceSetViewModel_Factory implements Factory<NewFenceSetViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<INewFenceSetRepo> fenceSetRepoProvider;

  public NewFenceSetViewModel_Factory(Provider<Application> applicationProvider,
      Provider<INewFenceSetRepo> fenceSetRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.fenceSetRepoProvider = fenceSetRepoProvider;
  }

  @Override
  public NewFenceSetViewModel get() {
    // Whether the repo is shared between view models depends on the binding behind
    // fenceSetRepoProvider, not on this factory.
    return newInstance(applicationProvider.get(), fenceSetRepoProvider.get());
  }

  public static NewFenceSetViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<INewFenceSetRepo> fenceSetRepoProvider) {
    return new NewFenceSetViewModel_Factory(applicationProvider, fenceSetRepoProvider);
  }

  public static NewFenceSetViewModel newInstance(Application application,
      INewFenceSetRepo fenceSetRepo) {
    return new NewFenceSetViewModel(application, fenceSetRepo);
  }
}
