/*
 * Builds InviteViewModel instances for Dagger from an Application provider and a ManagerRepo
 * provider. Each get() call reads both providers in that order and passes the values to
 * newInstance, which builds a new view model every time. create() builds the factory itself from
 * the same two providers.
 */
package com.heytap.familyguard.invite.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.account.data.ManagerRepo;

import javax.inject.Provider;

public final class InviteViewModel_Factory implements Factory<InviteViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<ManagerRepo> managerRepoProvider;

  public InviteViewModel_Factory(Provider<Application> applicationProvider,
      Provider<ManagerRepo> managerRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.managerRepoProvider = managerRepoProvider;
  }

  @Override
  public InviteViewModel get() {
    return newInstance(applicationProvider.get(), managerRepoProvider.get());
  }

  public static InviteViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<ManagerRepo> managerRepoProvider) {
    return new InviteViewModel_Factory(applicationProvider, managerRepoProvider);
  }

  /**
   * Callers that already hold an Application and a ManagerRepo use this to bypass the providers
   * entirely.
   */
  public static InviteViewModel newInstance(Application application, ManagerRepo managerRepo) {
    return new InviteViewModel(application, managerRepo);
  }
}
