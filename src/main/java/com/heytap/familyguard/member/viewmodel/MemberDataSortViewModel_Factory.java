/*
 * Creates MemberDataSortViewModel objects from an Application, a DataSortHideRepository and a
 * MemberDetailRepository, each drawn from its own provider when get() runs. The field named
 * repoProvider supplies the DataSortHideRepository, which the constructor takes as its second
 * argument. create and the constructor only store providers and resolve nothing.
 */
package com.heytap.familyguard.member.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.member.repository.DataSortHideRepository;
import com.heytap.familyguard.member.repository.MemberDetailRepository;

import javax.inject.Provider;

public final class MemberDataSortViewModel_Factory implements Factory<MemberDataSortViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<DataSortHideRepository> repoProvider;

  private final Provider<MemberDetailRepository> memberDetailRepositoryProvider;

  public MemberDataSortViewModel_Factory(Provider<Application> applicationProvider,
      Provider<DataSortHideRepository> repoProvider,
      Provider<MemberDetailRepository> memberDetailRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repoProvider = repoProvider;
    this.memberDetailRepositoryProvider = memberDetailRepositoryProvider;
  }

  @Override
  public MemberDataSortViewModel get() {
    // Values are pulled in the order newInstance expects: the application, then the data-sort
    // repository, then the detail repository. Each call builds a new instance.
    return newInstance(applicationProvider.get(), repoProvider.get(), memberDetailRepositoryProvider.get());
  }

  public static MemberDataSortViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<DataSortHideRepository> repoProvider,
      Provider<MemberDetailRepository> memberDetailRepositoryProvider) {
    return new MemberDataSortViewModel_Factory(applicationProvider, repoProvider, memberDetailRepositoryProvider);
  }

  /**
   * Direct construction path for callers that already hold both repositories and the application.
   */
  public static MemberDataSortViewModel newInstance(Application application,
      DataSortHideRepository repo, MemberDetailRepository memberDetailRepository) {
    return new MemberDataSortViewModel(application, repo, memberDetailRepository);
  }
}
