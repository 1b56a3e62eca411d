/*
 * Builds a DataSortHideRepository from an IMemberService, which is looked up through a Provider
 * only when get() runs. The service is therefore resolved at call time, not when the factory is
 * built. create wraps a provider without reading it, while newInstance bypasses providers
 * altogether.
 */
package com.heytap.familyguard.member.repository;

import dagger.internal.Factory;

import com.heytap.familyguard.account.network.IMemberService;

import javax.inject.Provider;

public final class DataSortHideRepository_Factory implements Factory<DataSortHideRepository> {
  private final Provider<IMemberService> memberServiceProvider;

  public DataSortHideRepository_Factory(Provider<IMemberService> memberServiceProvider) {
    this.memberServiceProvider = memberServiceProvider;
  }

  @Override
  public DataSortHideRepository get() {
    return newInstance(memberServiceProvider.get());
  }

  public static DataSortHideRepository_Factory create(
      Provider<IMemberService> memberServiceProvider) {
    return new DataSortHideRepository_Factory(memberServiceProvider);
  }

  public static DataSortHideRepository newInstance(IMemberService memberService) {
    return new DataSortHideRepository(memberService);
  }
}
