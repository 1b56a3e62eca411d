/*
 * Dagger factory that builds a VerifiedHelp from an IMemberService provider. get() asks the
 * provider for a service on every call and passes it to newInstance, so each call creates a new
 * VerifiedHelp; newInstance lets callers supply the service directly.
 */
package com.heytap.familyguard.common.utils;

import dagger.internal.Factory;

import com.heytap.familyguard.account.network.IMemberService;

import javax.inject.Provider;

public final class VerifiedHelp_Factory implements Factory<VerifiedHelp> {
  private final Provider<IMemberService> memberServiceProvider;

  public VerifiedHelp_Factory(Provider<IMemberService> memberServiceProvider) {
    this.memberServiceProvider = memberServiceProvider;
  }

  @Override
  public VerifiedHelp get() {
    return newInstance(memberServiceProvider.get());
  }

  public static VerifiedHelp_Factory create(Provider<IMemberService> memberServiceProvider) {
    return new VerifiedHelp_Factory(memberServiceProvider);
  }

  public static VerifiedHelp newInstance(IMemberService memberService) {
    return new VerifiedHelp(memberService);
  }
}
