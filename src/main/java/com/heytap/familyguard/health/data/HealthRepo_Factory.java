/*
 * Builds HealthRepo instances from two providers. create stores a HealthApiService provider and a
 * GuardDataDao provider. Each get call asks both providers for a value and passes them to
 * newInstance, which calls the HealthRepo constructor.
 */
package com.heytap.familyguard.health.data;

import com.heytap.familyguard.common.database.dao.GuardDataDao;
import com.heytap.familyguard.health.network.HealthApiService;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class HealthRepo_Factory implements Factory<HealthRepo> {
  private final Provider<HealthApiService> apiServiceProvider;

  private final Provider<GuardDataDao> guardDataDaoProvider;

  public HealthRepo_Factory(Provider<HealthApiService> apiServiceProvider,
      Provider<GuardDataDao> guardDataDaoProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.guardDataDaoProvider = guardDataDaoProvider;
  }

  @Override
  public HealthRepo get() {
    // Nothing is cached here, so each call yields a new HealthRepo built from whatever the
    // providers return at that moment.
    return newInstance(apiServiceProvider.get(), guardDataDaoProvider.get());
  }

  public static HealthRepo_Factory create(Provider<HealthApiService> apiServiceProvider,
      Provider<GuardDataDao> guardDataDaoProvider) {
    return new HealthRepo_Factory(apiServiceProvider, guardDataDaoProvider);
  }

  public static HealthRepo newInstance(HealthApiService apiService, GuardDataDao guardDataDao) {
    return new HealthRepo(apiService, guardDataDao);
  }
}
