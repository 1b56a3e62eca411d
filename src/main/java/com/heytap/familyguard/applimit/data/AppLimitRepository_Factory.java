package com.heytap.familyguard.applimit.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import api.ApiService2;

/**
 * Builds AppLimitRepository instances from the supplied ApiService2 provider.
 */
public final class AppLimitRepository_Factory implements Factory<AppLimitRepository> {
  private final Provider<ApiService2> apiServiceProvider;

  public AppLimitRepository_Factory(Provider<ApiService2> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AppLimitRepository get() {
    // The provider is queried on every call, and each get() constructs a new repository.
    return newInstance(apiServiceProvider.get());
  }

  public static AppLimitRepository_Factory create(Provider<ApiService2> apiServiceProvider) {
    return new AppLimitRepository_Factory(apiServiceProvider);
  }

  public static AppLimitRepository newInstance(ApiService2 apiService) {
    return new AppLimitRepository(apiService);
  }
}
