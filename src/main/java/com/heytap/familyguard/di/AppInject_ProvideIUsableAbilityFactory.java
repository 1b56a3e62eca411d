/*
 * Supplies IUsableAbility to Dagger through a stateless factory. Both get() and the static
 * provideIUsableAbility ask AppInject.INSTANCE for a new value on every call, and a null result
 * raises NullPointerException instead of being passed on.
 */
package com.heytap.familyguard.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.account.route.IUsableAbility;

public final class AppInject_ProvideIUsableAbilityFactory implements Factory<IUsableAbility> {
  @Override
  public IUsableAbility get() {
    return provideIUsableAbility();
  }

  /**
   * Returns the same shared factory every time; the holder class builds it on first use.
   */
  public static AppInject_ProvideIUsableAbilityFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static entry so callers need no factory instance; the AppInject value passes through
   * Preconditions.checkNotNullFromProvides before return.
   */
  public static IUsableAbility provideIUsableAbility() {
    return Preconditions.checkNotNullFromProvides(AppInject.INSTANCE.provideIUsableAbility());
  }

  private static final class InstanceHolder {
    private static final AppInject_ProvideIUsableAbilityFactory INSTANCE = new AppInject_ProvideIUsableAbilityFactory();
  }
}
