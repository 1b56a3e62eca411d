package com.heytap.familyguard.settings;

import android.app.Application;

import ce.d_2;

import com.heytap.familyguard.account.data.IMemberRepository;
import com.heytap.familyguard.account.data.ManagerRepo;

import ue.a_2;

/**
 * Builds SettingsModel from the application, a ManagerRepo and an IMemberRepository, each taken
 * from its own held source.
 */
public final class SettingsModel_Factory implements d_2<SettingsModel> {
  private final a_2<Application> applicationProvider;

  private final a_2<ManagerRepo> managerRepoProvider;

  private final a_2<IMemberRepository> memberRepositoryProvider;

  public SettingsModel_Factory(a_2<Application> applicationProvider,
      a_2<ManagerRepo> managerRepoProvider,
      a_2<IMemberRepository> memberRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.managerRepoProvider = managerRepoProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
  }

  @Override
  public SettingsModel get() {
    return newInstance(applicationProvider.get(), managerRepoProvider.get(), memberRepositoryProvider.get());
  }

  public static SettingsModel_Factory create(a_2<Application> applicationProvider,
      a_2<ManagerRepo> managerRepoProvider,
      a_2<IMemberRepository> memberRepositoryProvider) {
    return new SettingsModel_Factory(applicationProvider, managerRepoProvider, memberRepositoryProvider);
  }

  /**
   * Argument order must match SettingsModel's constructor.
   */
  public static SettingsModel newInstance(Application application, ManagerRepo managerRepo,
      IMemberRepository memberRepository) {
    return new SettingsModel(application, managerRepo, memberRepository);
  }
}
