/*
 * Builds MemberCardEditViewModel objects from an Application provider and a
 * MemberCardEditRepository provider. get() resolves both on each call and hands them to
 * newInstance, which calls the constructor, so every get() gives a new view model. create() wraps
 * the providers unresolved, and newInstance can be used directly with ready values.
 */
package com.heytap.familyguard.member.card.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.member.card.repository.MemberCardEditRepository;

import javax.inject.Provider;

public final class MemberCardEditViewModel_Factory implements Factory<MemberCardEditViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<MemberCardEditRepository> repositoryProvider;

  public MemberCardEditViewModel_Factory(Provider<Application> applicationProvider,
      Provider<MemberCardEditRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MemberCardEditViewModel get() {
    // The application is resolved first, then the repository, matching the constructor's parameter
    // order.
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static MemberCardEditViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<MemberCardEditRepository> repositoryProvider) {
    return new MemberCardEditViewModel_Factory(applicationProvider, repositoryProvider);
  }

  public static MemberCardEditViewModel newInstance(Application application,
      MemberCardEditRepository repository) {
    return new MemberCardEditViewModel(application, repository);
  }
}
