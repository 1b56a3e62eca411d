/*
 * Builds SettingsModel from an Application, a ManagerRepo and an IMemberRepository through
 * Dagger's Factory interface. create wraps the three providers. get reads each provider and passes
 * the values to newInstance, which calls the constructor in that order.
 */
package com.heytap.familyguard.settings;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.account.data.IMemberRepository;
import com.heytap.familyguard.account.data.ManagerRepo;

import javax.inject.Provider;

public final class SettingsModel_Factory implements Factory<SettingsModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ManagerRepo> managerRepoProvider;

  private final Provider<IMemberRepository> memberRepositoryProvider;

  public SettingsModel_Factory(Provider<Application> applicationProvider,
      Provider<ManagerRepo> managerRepoProvider,
      Provider<IMemberRepository> memberRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.managerRepoProvider = managerRepoProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
  }

  /**
   * Each call queries all three providers again and returns a new SettingsModel, so repeated get
   * calls never return the same view model.
   */
  @Override
  public SettingsModel get() {
    return newInstance(applicationProvider.get(), managerRepoProvider.get(), memberRepositoryProvider.get());
  }

  public static SettingsModel_Factory create(Provider<Application> applicationProvider,
      Provider<ManagerRepo> managerRepoProvider,
      Provider<IMemberRepository> memberRepositoryProvider) {
    return new SettingsModel_Factory(applicationProvider, managerRepoProvider, memberRepositoryProvider);
  }

  /**
   * Static path for callers that already hold the dependencies, bypassing the providers.
   */
  public static SettingsModel newInstance(Application application, ManagerRepo managerRepo,
      IMemberRepository memberRepository) {
    return new SettingsModel(application, managerRepo, memberRepository);
  }
}
