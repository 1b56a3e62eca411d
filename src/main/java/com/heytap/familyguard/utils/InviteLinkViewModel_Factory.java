/*
 * Builds InviteLinkViewModel instances for Dagger. The constructor stores four providers. get()
 * asks each provider for a value at call time and hands them to newInstance, which calls the view
 * model constructor. create() is the static way to build the factory, and newInstance builds a
 * view model from values already resolved.
 */
package com.heytap.familyguard.utils;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.account.data.IMemberRepository;
import com.heytap.familyguard.account.data.ManagerRepo;
import com.heytap.familyguard.invite.data.InviteRepo;

import javax.inject.Provider;

public final class InviteLinkViewModel_Factory implements Factory<InviteLinkViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<IMemberRepository> memberRepoProvider;

  private final Provider<ManagerRepo> managerRepoProvider;

  private final Provider<InviteRepo> inviteRepoProvider;

  public InviteLinkViewModel_Factory(Provider<Application> applicationProvider,
      Provider<IMemberRepository> memberRepoProvider, Provider<ManagerRepo> managerRepoProvider,
      Provider<InviteRepo> inviteRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.memberRepoProvider = memberRepoProvider;
    this.managerRepoProvider = managerRepoProvider;
    this.inviteRepoProvider = inviteRepoProvider;
  }

  @Override
  public InviteLinkViewModel get() {
    // Values are resolved on every get() call, not when the factory is built. The argument order
    // must match newInstance and the view model constructor: application, member repo, manager
    // repo, invite repo.
    return newInstance(applicationProvider.get(), memberRepoProvider.get(), managerRepoProvider.get(), inviteRepoProvider.get());
  }

  public static InviteLinkViewModel_Factory create(
      Provider<Application> applicationProvider, Provider<IMemberRepository> memberRepoProvider,
      Provider<ManagerRepo> managerRepoProvider, Provider<InviteRepo> inviteRepoProvider) {
    return new InviteLinkViewModel_Factory(applicationProvider, memberRepoProvider, managerRepoProvider, inviteRepoProvider);
  }

  public static InviteLinkViewModel newInstance(Application application,
      IMemberRepository memberRepo, ManagerRepo managerRepo, InviteRepo inviteRepo) {
    return new InviteLinkViewModel(application, memberRepo, managerRepo, inviteRepo);
  }
}
