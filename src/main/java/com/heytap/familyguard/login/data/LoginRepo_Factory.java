package com.heytap.familyguard.login.data;

import ce.d_2;

import com.heytap.familyguard.account.data.IMemberRepository;
import com.heytap.familyguard.common.database.dao.SecurityDao;
import com.heytap.familyguard.login.network.ILoginService;

import ue.a_2;

/**
 * Builds a new LoginRepo on every get(). Nothing is cached here, so any sharing depends on what
 * the supplied sources return.
 */
public final class LoginRepo_Factory implements d_2<LoginRepo> {
  private final a_2<ILoginService> loginServiceProvider;

  private final a_2<IMemberRepository> memberRepoProvider;

  private final a_2<SecurityDao> securityDaoProvider;

  public LoginRepo_Factory(a_2<ILoginService> loginServiceProvider,
      a_2<IMemberRepository> memberRepoProvider, a_2<SecurityDao> securityDaoProvider) {
    this.loginServiceProvider = loginServiceProvider;
    this.memberRepoProvider = memberRepoProvider;
    this.securityDaoProvider = securityDaoProvider;
  }

  @Override
  public LoginRepo get() {
    // Arguments follow newInstance order: login service, member repository, security DAO.
    return newInstance(loginServiceProvider.get(), memberRepoProvider.get(), securityDaoProvider.get());
  }

  public static LoginRepo_Factory create(a_2<ILoginService> loginServiceProvider,
      a_2<IMemberRepository> memberRepoProvider, a_2<SecurityDao> securityDaoProvider) {
    return new LoginRepo_Factory(loginServiceProvider, memberRepoProvider, securityDaoProvider);
  }

  /**
   * Builds a LoginRepo directly from dependencies that are already resolved.
   */
  public static LoginRepo newInstance(ILoginService loginService, IMemberRepository memberRepo,
      SecurityDao securityDao) {
    return new LoginRepo(loginService, memberRepo, securityDao);
  }
}
