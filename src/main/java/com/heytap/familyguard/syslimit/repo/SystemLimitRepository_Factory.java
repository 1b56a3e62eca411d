package com.heytap.familyguard.syslimit.repo;

import ce.d_2;

import com.heytap.familyguard.syslimit.net.ISystemLimitService;

import ue.a_2;

/**
 * Creates a new SystemLimitRepository on each get() and reads the service provider every time.
 */
public final class SystemLimitRepository_Factory implements d_2<SystemLimitRepository> {
  private final a_2<ISystemLimitService> apiProvider;

  public SystemLimitRepository_Factory(a_2<ISystemLimitService> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public SystemLimitRepository get() {
    return newInstance(apiProvider.get());
  }

  public static SystemLimitRepository_Factory create(a_2<ISystemLimitService> apiProvider) {
    return new SystemLimitRepository_Factory(apiProvider);
  }

  /**
   * Static construction path for callers that already have the service.
   */
  public static SystemLimitRepository newInstance(ISystemLimitService api) {
    return new SystemLimitRepository(api);
  }
}
