package com.heytap.familyguard.di;

import ce.d_2;
import ce.h_2;

import com.heytap.familyguard.account.route.IUsableAbility;

public final class AppInject_ProvideIUsableAbilityFactory implements d_2<IUsableAbility> {
  @Override
  public IUsableAbility get() {
    return provideIUsableAbility();
  }

  /**
   * Always returns the same shared factory; the holder class builds it only on first use.
   */
  public static AppInject_ProvideIUsableAbilityFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static entry so callers need no factory instance; the AppInject value passes through h_2.e
   * before return.
   */
  public static IUsableAbility provideIUsableAbility() {
    return h_2.e(AppInject.INSTANCE.provideIUsableAbility());
  }

  private static final class InstanceHolder {
    private static final AppInject_ProvideIUsableAbilityFactory INSTANCE = new AppInject_ProvideIUsableAbilityFactory();
  }
}
