/*
 * Factory that builds a LoginViewModel from seven providers: the application, the member, manager,
 * login and invite repositories, a usable-ability service and an invite notification manager. get
 * resolves every provider on each call and passes the results to newInstance in constructor order.
 * create only stores the providers in a new factory. The factory keeps no instance, so each get
 * returns a new LoginViewModel. Whether dependencies are shared is left to how each provider is
 * scoped.
 */
package com.heytap.familyguard.login.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.account.data.IMemberRepository;
import com.heytap.familyguard.account.data.ManagerRepo;
import com.heytap.familyguard.account.route.IUsableAbility;
import com.heytap.familyguard.account.route.InviteNotificationManager;
import com.heytap.familyguard.invite.data.InviteRepo;
import com.heytap.familyguard.login.data.LoginRepo;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * Supplies the Application, which is the first constructor argument.
   */
  private final Provider<Application> applicationProvider;

  private final Provider<IMemberRepository> memberRepositoryProvider;

  private final Provider<ManagerRepo> managerRepoProvider;

  private final Provider<LoginRepo> loginRepoProvider;

  private final Provider<InviteRepo> inviteRepoProvider;

  private final Provider<IUsableAbility> usableAbilityProvider;

  private final Provider<InviteNotificationManager> notificationManagerProvider;

  public LoginViewModel_Factory(Provider<Application> applicationProvider,
      Provider<IMemberRepository> memberRepositoryProvider,
      Provider<ManagerRepo> managerRepoProvider, Provider<LoginRepo> loginRepoProvider,
      Provider<InviteRepo> inviteRepoProvider, Provider<IUsableAbility> usableAbilityProvider,
      Provider<InviteNotificationManager> notificationManagerProvider) {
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
    // The seven parameter types all differ, so arguments passed in the wrong order would fail to
    // compile rather than reach the wrong parameter.
    return newInstance(applicationProvider.get(), memberRepositoryProvider.get(), managerRepoProvider.get(), loginRepoProvider.get(), inviteRepoProvider.get(), usableAbilityProvider.get(), notificationManagerProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<IMemberRepository> memberRepositoryProvider,
      Provider<ManagerRepo> managerRepoProvider, Provider<LoginRepo> loginRepoProvider,
      Provider<InviteRepo> inviteRepoProvider, Provider<IUsableAbility> usableAbilityProvider,
      Provider<InviteNotificationManager> notificationManagerProvider) {
    // No provider is called here; dependencies are resolved only when get runs.
    return new LoginViewModel_Factory(applicationProvider, memberRepositoryProvider, managerRepoProvider, loginRepoProvider, inviteRepoProvider, usableAbilityProvider, notificationManagerProvider);
  }

  public static LoginViewModel newInstance(Application application,
      IMemberRepository memberRepository, ManagerRepo managerRepo, LoginRepo loginRepo,
      InviteRepo inviteRepo, IUsableAbility usableAbility,
      InviteNotificationManager notificationManager) {
    // Static path for callers that already hold all seven dependencies.
    return new LoginViewModel(application, memberRepository, managerRepo, loginRepo, inviteRepo, usableAbility, notificationManager);
  }
}
