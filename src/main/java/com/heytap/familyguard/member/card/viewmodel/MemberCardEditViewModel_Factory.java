package com.heytap.familyguard.member.card.viewmodel;

import android.app.Application;

import ce.d_2;

import com.heytap.familyguard.member.card.repository.MemberCardEditRepository;

import ue.a_2;

/**
 * Each get() builds a new MemberCardEditViewModel. The Application and the repository are
 * requested in the constructor's parameter order.
 */
public final class MemberCardEditViewModel_Factory implements d_2<MemberCardEditViewModel> {
  private final a_2<Application> applicationProvider;

  private final a_2<MemberCardEditRepository> repositoryProvider;

  public MemberCardEditViewModel_Factory(a_2<Application> applicationProvider,
      a_2<MemberCardEditRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MemberCardEditViewModel get() {
    return newInstance(applicationProvider.get(), repositoryProvider.get());
  }

  public static MemberCardEditViewModel_Factory create(a_2<Application> applicationProvider,
      a_2<MemberCardEditRepository> repositoryProvider) {
    return new MemberCardEditViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Static so the view model can be built from existing values.
   */
  public static MemberCardEditViewModel newInstance(Application application,
      MemberCardEditRepository repository) {
    return new MemberCardEditViewModel(application, repository);
  }
}
