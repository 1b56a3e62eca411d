package com.heytap.familyguard.login.viewmodel;

import android.app.Application;

import ce.d_2;

import com.heytap.familyguard.account.data.IMemberRepository;
import com.heytap.familyguard.account.data.ManagerRepo;
import com.heytap.familyguard.account.route.IUsableAbility;
import com.heytap.familyguard.account.route.InviteNotificationManager;
import com.heytap.familyguard.invite.data.InviteRepo;
import com.heytap.familyguard.login.data.LoginRepo;

import ue.a_2;

/**
 * Each get() returns a fresh LoginViewModel. All seven dependencies are fetched from their sources
 * on every call and are never stored.
 */
public final class LoginViewModel_Factory implements d_2<LoginViewModel> {
  private final a_2<Application> applicationProvider;

  private final a_2<IMemberRepository> memberRepositoryProvider;

  private final a_2<ManagerRepo> managerRepoProvider;

  private final a_2<LoginRepo> loginRepoProvider;

  private final a_2<InviteRepo> inviteRepoProvider;

  private final a_2<IUsableAbility> usableAbilityProvider;

  private final a_2<InviteNotificationManager> notificationManagerProvider;

  /**
   * Only the sources are held. Nothing is resolved until get(), so building the factory touches
   * none of the dependencies.
   */
  public LoginViewModel_Factory(a_2<Application> applicationProvider,
      a_2<IMemberRepository> memberRepositoryProvider,
      a_2<ManagerRepo> managerRepoProvider, a_2<LoginRepo> loginRepoProvider,
      a_2<InviteRepo> inviteRepoProvider, a_2<IUsableAbility> usableAbilityProvider,
      a_2<InviteNotificationManager> notificationManagerProvider) {
    this.applicationProvider = applicationProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
    this.managerRepoProvider = managerRepoProvider;
    this.loginRepoProvider = loginRepoProvider;
    this.inviteRepoProvider = inviteRepoProvider;
    this.usableAbilityProvider = usableAbilityProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  @Override
  public LoginViewModel get() {
    // Sources are read in LoginViewModel's constructor order, from application first to
    // notification manager last.
    return newInstance(applicationProvider.get(), memberRepositoryProvider.get(), managerRepoProvider.get(), loginRepoProvider.get(), inviteRepoProvider.get(), usableAbilityProvider.get(), notificationManagerProvider.get());
  }

  /**
   * Static equivalent of the constructor for callers that need a factory instance.
   */
  public static LoginViewModel_Factory create(a_2<Application> applicationProvider,
      a_2<IMemberRepository> memberRepositoryProvider,
      a_2<ManagerRepo> managerRepoProvider, a_2<LoginRepo> loginRepoProvider,
      a_2<InviteRepo> inviteRepoProvider, a_2<IUsableAbility> usableAbilityProvider,
      a_2<InviteNotificationManager> notificationManagerProvider) {
    return new LoginViewModel_Factory(applicationProvider, memberRepositoryProvider, managerRepoProvider, loginRepoProvider, inviteRepoProvider, usableAbilityProvider, notificationManagerProvider);
  }

  /**
   * Skips the sources, so callers can pass dependencies they already hold.
   */
  public static LoginViewModel newInstance(Application application,
      IMemberRepository memberRepository, ManagerRepo managerRepo, LoginRepo loginRepo,
      InviteRepo inviteRepo, IUsableAbility usableAbility,
      InviteNotificationManager notificationManager) {
    return new LoginViewModel(application, memberRepository, managerRepo, loginRepo, inviteRepo, usableAbility, notificationManager);
  }
}
