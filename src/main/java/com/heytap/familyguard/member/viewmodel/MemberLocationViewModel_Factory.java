/*
 * Produces MemberLocationViewModel objects from an Application and a MemberDetailRepository, both
 * read from providers each time get() runs. Holding providers means the repository is looked up
 * only when a view model is requested. newInstance builds the same object for callers that hold
 * the concrete arguments.
 */
package com.heytap.familyguard.member.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.member.repository.MemberDetailRepository;

import javax.inject.Provider;

public final class MemberLocationViewModel_Factory implements Factory<MemberLocationViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<MemberDetailRepository> memberDetailRepositoryProvider;

  public MemberLocationViewModel_Factory(Provider<Application> applicationProvider,
      Provider<MemberDetailRepository> memberDetailRepositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.memberDetailRepositoryProvider = memberDetailRepositoryProvider;
  }

  @Override
  public MemberLocationViewModel get() {
    // The Application is read before the repository, following newInstance's parameter order, and
    // a new view model is built on every call.
    return newInstance(applicationProvider.get(), memberDetailRepositoryProvider.get());
  }

  public static MemberLocationViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<MemberDetailRepository> memberDetailRepositoryProvider) {
    return new MemberLocationViewModel_Factory(applicationProvider, memberDetailRepositoryProvider);
  }

  public static MemberLocationViewModel newInstance(Application application,
      MemberDetailRepository memberDetailRepository) {
    return new MemberLocationViewModel(application, memberDetailRepository);
  }
}
