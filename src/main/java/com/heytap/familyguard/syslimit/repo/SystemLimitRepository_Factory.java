/*
 * Dagger factory for SystemLimitRepository that resolves the ISystemLimitService provider on each
 * get() and passes the service to the repository constructor.
 */
package com.heytap.familyguard.syslimit.repo;

import dagger.internal.Factory;

import com.heytap.familyguard.syslimit.net.ISystemLimitService;

import javax.inject.Provider;

public final class SystemLimitRepository_Factory implements Factory<SystemLimitRepository> {
  private final Provider<ISystemLimitService> apiProvider;

  public SystemLimitRepository_Factory(Provider<ISystemLimitService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SystemLimitRepository get() {
    return newInstance(apiProvider.get());
  }

  public static SystemLimitRepository_Factory create(Provider<ISystemLimitService> apiProvider) {
    return new SystemLimitRepository_Factory(apiProvider);
  }

  /**
   * Builds the repository from a service already in hand; create() only stores the provider and
   * queries nothing.
   */
  public static SystemLimitRepository newInstance(ISystemLimitService api) {
    return new SystemLimitRepository(api);
  }
}
