package com.heytap.familyguard.disabletime.data;

import android.content.Context;

import app.restriction.api.RestrictionPeriodApi;

import ce.d_2;

import ue.a_2;

/**
 * Builds DisabledTimeRepository from a Context and a RestrictionPeriodApi held by two provider
 * fields.
 */
public final class DisabledTimeRepository_Factory implements d_2<DisabledTimeRepository> {
  private final a_2<Context> contextProvider;

  private final a_2<RestrictionPeriodApi> apiServiceProvider;

  public DisabledTimeRepository_Factory(a_2<Context> contextProvider,
      a_2<RestrictionPeriodApi> apiServiceProvider) {
    this.contextProvider = contextProvider;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public DisabledTimeRepository get() {
    // Each call builds a new repository and reads both providers again.
    return newInstance(contextProvider.get(), apiServiceProvider.get());
  }

  public static DisabledTimeRepository_Factory create(a_2<Context> contextProvider,
      a_2<RestrictionPeriodApi> apiServiceProvider) {
    return new DisabledTimeRepository_Factory(contextProvider, apiServiceProvider);
  }

  /**
   * Takes ready values and bypasses the stored providers, so it works without a factory instance.
   */
  public static DisabledTimeRepository newInstance(Context context, RestrictionPeriodApi apiService) {
    return new DisabledTimeRepository(context, apiService);
  }
}
