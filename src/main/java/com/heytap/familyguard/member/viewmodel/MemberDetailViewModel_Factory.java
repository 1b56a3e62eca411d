/*
 * Builds MemberDetailViewModel instances from an Application, a MemberDetailRepository and a
 * DataSortHideRepository, each supplied by a provider stored at construction. Compared with the
 * data-sort view-model factory, the two repositories arrive in the opposite order. The detail
 * repository comes first, then the data-sort one held as dataSortHiderepoProvider.
 */
package com.heytap.familyguard.member.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.member.repository.DataSortHideRepository;
import com.heytap.familyguard.member.repository.MemberDetailRepository;

import javax.inject.Provider;

public final class MemberDetailViewModel_Factory implements Factory<MemberDetailViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<MemberDetailRepository> memberDetailRepositoryProvider;

  private final Provider<DataSortHideRepository> dataSortHiderepoProvider;

  public MemberDetailViewModel_Factory(Provider<Application> applicationProvider,
      Provider<MemberDetailRepository> memberDetailRepositoryProvider,
      Provider<DataSortHideRepository> dataSortHiderepoProvider) {
    this.applicationProvider = applicationProvider;
    this.memberDetailRepositoryProvider = memberDetailRepositoryProvider;
    this.dataSortHiderepoProvider = dataSortHiderepoProvider;
  }

  @Override
  public MemberDetailViewModel get() {
    // Each provider is queried on every call and a new view model is returned. The factory itself
    // caches nothing.
    return newInstance(applicationProvider.get(), memberDetailRepositoryProvider.get(), dataSortHiderepoProvider.get());
  }

  public static MemberDetailViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<MemberDetailRepository> memberDetailRepositoryProvider,
      Provider<DataSortHideRepository> dataSortHiderepoProvider) {
    return new MemberDetailViewModel_Factory(applicationProvider, memberDetailRepositoryProvider, dataSortHiderepoProvider);
  }

  /**
   * Lets callers construct the view model directly from concrete dependencies, in the same order
   * that get() uses.
   */
  public static MemberDetailViewModel newInstance(Application application,
      MemberDetailRepository memberDetailRepository,
      DataSortHideRepository dataSortHiderepo) {
    return new MemberDetailViewModel(application, memberDetailRepository, dataSortHiderepo);
  }
}
