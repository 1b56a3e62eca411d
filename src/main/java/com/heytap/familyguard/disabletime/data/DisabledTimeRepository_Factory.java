/*
 * Builds DisabledTimeRepository objects for Dagger from a Context provider and a
 * RestrictionPeriodApi provider. The factory keeps only the two providers. Each get() pulls fresh
 * values from them and constructs a new repository, so any sharing of instances depends on how the
 * providers are scoped.
 */
package com.heytap.familyguard.disabletime.data;

import android.content.Context;

import app.restriction.api.RestrictionPeriodApi;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DisabledTimeRepository_Factory implements Factory<DisabledTimeRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<RestrictionPeriodApi> apiServiceProvider;

  public DisabledTimeRepository_Factory(Provider<Context> contextProvider,
      Provider<RestrictionPeriodApi> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DisabledTimeRepository get() {
    return newInstance(contextProvider.get(), apiServiceProvider.get());
  }

  public static DisabledTimeRepository_Factory create(Provider<Context> contextProvider,
      Provider<RestrictionPeriodApi> apiServiceProvider) {
    return new DisabledTimeRepository_Factory(contextProvider, apiServiceProvider);
  }

  /**
   * Calls the constructor directly, for callers that already hold both dependencies and need no
   * providers.
   */
  public static DisabledTimeRepository newInstance(Context context, RestrictionPeriodApi apiService) {
    return new DisabledTimeRepository(context, apiService);
  }
}
