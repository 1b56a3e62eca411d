/*
 * Supplies AppLimitRepository objects to the dependency graph: get pulls an ApiService from the
 * stored provider and hands it to newInstance, which calls the repository constructor directly.
 */
package com.heytap.familyguard.applimit.data;

import dagger.internal.Factory;

import javax.inject.Provider;

import com.coloros.timemanagement.net.ApiService;

/**
 * Builds AppLimitRepository instances from the supplied ApiService provider.
 */
public final class AppLimitRepository_Factory implements Factory<AppLimitRepository> {
  private final Provider<ApiService> apiServiceProvider;

  public AppLimitRepository_Factory(Provider<ApiService> apiServiceProvider) {
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public AppLimitRepository get() {
    // The provider is asked on every call, and newInstance always constructs anew, so each get
    // returns a new repository.
    return newInstance(apiServiceProvider.get());
  }

  public static AppLimitRepository_Factory create(Provider<ApiService> apiServiceProvider) {
    return new AppLimitRepository_Factory(apiServiceProvider);
  }

  public static AppLimitRepository newInstance(ApiService apiService) {
    return new AppLimitRepository(apiService);
  }
}
