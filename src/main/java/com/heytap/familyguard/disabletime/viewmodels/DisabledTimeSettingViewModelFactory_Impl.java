/*
 * Adapts the create(String) factory interface to a DisabledTimeSettingViewModel_Factory: each
 * create call forwards its string to the delegate's get, and the static create wraps one new
 * adapter in a provider that keeps returning that same instance.
 */
package com.heytap.familyguard.disabletime.viewmodels;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class DisabledTimeSettingViewModelFactory_Impl implements DisabledTimeSettingViewModelFactory {
  private final DisabledTimeSettingViewModel_Factory delegateFactory;

  DisabledTimeSettingViewModelFactory_Impl(DisabledTimeSettingViewModel_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public DisabledTimeSettingViewModel create(String s) {
    // Both providers the delegate holds are resolved on this call, so each create yields a new
    // view model.
    return delegateFactory.get(s);
  }

  public static Provider<DisabledTimeSettingViewModelFactory> create(
      DisabledTimeSettingViewModel_Factory delegateFactory) {
    return InstanceFactory.create(new DisabledTimeSettingViewModelFactory_Impl(delegateFactory));
  }
}
