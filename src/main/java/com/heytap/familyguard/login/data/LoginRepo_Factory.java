/*
 * Dagger factory for LoginRepo. get pulls one instance from each of three providers, in order:
 * login service, member repository, security DAO. It passes them to newInstance, which calls the
 * LoginRepo constructor. create is the static way to build the factory from the providers.
 */
package com.heytap.familyguard.login.data;

import dagger.internal.Factory;

import com.heytap.familyguard.account.data.IMemberRepository;
import com.heytap.familyguard.common.database.dao.SecurityDao;
import com.heytap.familyguard.login.network.ILoginService;

import javax.inject.Provider;

public final class LoginRepo_Factory implements Factory<LoginRepo> {
  private final Provider<ILoginService> loginServiceProvider;

  private final Provider<IMemberRepository> memberRepoProvider;

  private final Provider<SecurityDao> securityDaoProvider;

  public LoginRepo_Factory(Provider<ILoginService> loginServiceProvider,
      Provider<IMemberRepository> memberRepoProvider, Provider<SecurityDao> securityDaoProvider) {
    this.loginServiceProvider = loginServiceProvider;
    this.memberRepoProvider = memberRepoProvider;
    this.securityDaoProvider = securityDaoProvider;
  }

  @Override
  public LoginRepo get() {
    // Every call asks each provider again, so whether dependencies are shared depends on how the
    // providers are scoped, not on this factory.
    return newInstance(loginServiceProvider.get(), memberRepoProvider.get(), securityDaoProvider.get());
  }

  public static LoginRepo_Factory create(Provider<ILoginService> loginServiceProvider,
      Provider<IMemberRepository> memberRepoProvider, Provider<SecurityDao> securityDaoProvider) {
    return new LoginRepo_Factory(loginServiceProvider, memberRepoProvider, securityDaoProvider);
  }

  /**
   * Static, so callers that already hold the three dependencies can build a LoginRepo without any
   * providers.
   */
  public static LoginRepo newInstance(ILoginService loginService, IMemberRepository memberRepo,
      SecurityDao securityDao) {
    return new LoginRepo(loginService, memberRepo, securityDao);
  }
}
