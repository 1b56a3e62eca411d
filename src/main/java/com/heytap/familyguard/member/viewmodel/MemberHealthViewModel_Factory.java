/*
 * Produces MemberHealthViewModel objects from an Application and a HealthRepo, both resolved
 * through providers only when get() is called. It is the only view-model factory here that depends
 * on HealthRepo rather than a member repository. create and the constructor merely store the two
 * providers.
 */
package com.heytap.familyguard.member.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.health.data.HealthRepo;

import javax.inject.Provider;

public final class MemberHealthViewModel_Factory implements Factory<MemberHealthViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<HealthRepo> healthRepoProvider;

  public MemberHealthViewModel_Factory(Provider<Application> applicationProvider,
      Provider<HealthRepo> healthRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.healthRepoProvider = healthRepoProvider;
  }

  @Override
  public MemberHealthViewModel get() {
    // Every call constructs and returns a new view model.
    return newInstance(applicationProvider.get(), healthRepoProvider.get());
  }

  public static MemberHealthViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<HealthRepo> healthRepoProvider) {
    return new MemberHealthViewModel_Factory(applicationProvider, healthRepoProvider);
  }

  public static MemberHealthViewModel newInstance(Application application, HealthRepo healthRepo) {
    return new MemberHealthViewModel(application, healthRepo);
  }
}
