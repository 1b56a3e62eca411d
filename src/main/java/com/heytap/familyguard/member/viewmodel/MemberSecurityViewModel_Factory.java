/*
 * Creates MemberSecurityViewModel objects from an Application and a MemberDetailRepository, which
 * are fetched from stored providers only when get() is invoked. Nothing is resolved at
 * construction or in create(). newInstance lets callers with concrete dependencies build the view
 * model directly.
 */
package com.heytap.familyguard.member.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.member.repository.MemberDetailRepository;

import javax.inject.Provider;

public final class MemberSecurityViewModel_Factory implements Factory<MemberSecurityViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<MemberDetailRepository> memberDetailRepositoryProvider;

  public MemberSecurityViewModel_Factory(Provider<Application> applicationProvider,
      Provider<MemberDetailRepository> memberDetailRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.memberDetailRepositoryProvider = memberDetailRepositoryProvider;
  }

  @Override
  public MemberSecurityViewModel get() {
    // Dependencies are read in newInstance's parameter order, application first, and each call
    // returns a fresh view model.
    return newInstance(applicationProvider.get(), memberDetailRepositoryProvider.get());
  }

  public static MemberSecurityViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<MemberDetailRepository> memberDetailRepositoryProvider) {
    return new MemberSecurityViewModel_Factory(applicationProvider, memberDetailRepositoryProvider);
  }

  public static MemberSecurityViewModel newInstance(Application application,
      MemberDetailRepository memberDetailRepository) {
    return new MemberSecurityViewModel(application, memberDetailRepository);
  }
}
