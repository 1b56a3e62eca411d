/*
 * Produces MemberAppUsageViewModel objects from an Application and a MemberDetailRepository, both
 * obtained through providers at get() time. Because providers are stored instead of values, the
 * repository is resolved only when a view model is actually requested. newInstance offers the same
 * construction to callers that hold concrete arguments.
 */
package com.heytap.familyguard.member.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.member.repository.MemberDetailRepository;

import javax.inject.Provider;

public final class MemberAppUsageViewModel_Factory implements Factory<MemberAppUsageViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<MemberDetailRepository> memberDetailRepositoryProvider;

  public MemberAppUsageViewModel_Factory(Provider<Application> applicationProvider,
      Provider<MemberDetailRepository> memberDetailRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.memberDetailRepositoryProvider = memberDetailRepositoryProvider;
  }

  @Override
  public MemberAppUsageViewModel get() {
    // The Application is fetched before the repository, matching newInstance's parameter order,
    // and each call yields a fresh view model.
    return newInstance(applicationProvider.get(), memberDetailRepositoryProvider.get());
  }

  public static MemberAppUsageViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<MemberDetailRepository> memberDetailRepositoryProvider) {
    return new MemberAppUsageViewModel_Factory(applicationProvider, memberDetailRepositoryProvider);
  }

  public static MemberAppUsageViewModel newInstance(Application application,
      MemberDetailRepository memberDetailRepository) {
    return new MemberAppUsageViewModel(application, memberDetailRepository);
  }
}
