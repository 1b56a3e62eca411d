package com.heytap.familyguard.health.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.health.network.HealthApiService;

/**
 * Every get() delegates to HealthInject.INSTANCE. The factory keeps no state, so one shared
 * instance serves all callers.
 */
public final class HealthInject_ProvideILoginServiceFactory implements Factory<HealthApiService> {
  @Override
  public HealthApiService get() {
    return provideILoginService();
  }

  public static HealthInject_ProvideILoginServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HealthApiService provideILoginService() {
    return Preconditions.checkNotNullFromProvides(HealthInject.INSTANCE.provideILoginService());
  }

  /**
   * The holder class delays building the instance until create() first runs, and class
   * initialization makes that single creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final HealthInject_ProvideILoginServiceFactory INSTANCE = new HealthInject_ProvideILoginServiceFactory();
  }
}
