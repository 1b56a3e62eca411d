package com.heytap.familyguard.health.data;

import com.heytap.familyguard.common.database.dao.GuardDataDao;
import com.heytap.familyguard.health.network.HealthApiService;

import ce.d_2;
import ue.a_2;

/**
 * This factory keeps no instance, so every get() reads both providers again and builds a new
 * HealthRepo.
 */
public final class HealthRepo_Factory implements d_2<HealthRepo> {
  private final a_2<HealthApiService> apiServiceProvider;

  private final a_2<GuardDataDao> guardDataDaoProvider;

  public HealthRepo_Factory(a_2<HealthApiService> apiServiceProvider,
      a_2<GuardDataDao> guardDataDaoProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.guardDataDaoProvider = guardDataDaoProvider;
  }

  @Override
  public HealthRepo get() {
    return newInstance(apiServiceProvider.get(), guardDataDaoProvider.get());
  }

  public static HealthRepo_Factory create(a_2<HealthApiService> apiServiceProvider,
      a_2<GuardDataDao> guardDataDaoProvider) {
    return new HealthRepo_Factory(apiServiceProvider, guardDataDaoProvider);
  }

  /**
   * Builds the repo directly when both dependencies are already at hand, without any providers.
   */
  public static HealthRepo newInstance(HealthApiService apiService, GuardDataDao guardDataDao) {
    return new HealthRepo(apiService, guardDataDao);
  }
}
