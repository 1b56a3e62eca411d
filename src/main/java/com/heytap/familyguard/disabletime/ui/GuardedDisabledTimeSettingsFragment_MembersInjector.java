/*
 * Fills the factory field of GuardedDisabledTimeSettingsFragment from a provider of
 * DisabledTimeSettingViewModelFactory. injectMembers takes a value from the provider on each call
 * and hands it to the static injectFactory. injectFactory assigns it directly, so the field must
 * stay reachable from this package.
 */
package com.heytap.familyguard.disabletime.ui;

import com.heytap.familyguard.disabletime.viewmodels.DisabledTimeSettingViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuardedDisabledTimeSettingsFragment_MembersInjector implements MembersInjector<GuardedDisabledTimeSettingsFragment> {
  private final Provider<DisabledTimeSettingViewModelFactory> factoryProvider;

  public GuardedDisabledTimeSettingsFragment_MembersInjector(
      Provider<DisabledTimeSettingViewModelFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static MembersInjector<GuardedDisabledTimeSettingsFragment> create(
      Provider<DisabledTimeSettingViewModelFactory> factoryProvider) {
    return new GuardedDisabledTimeSettingsFragment_MembersInjector(factoryProvider);
  }

  public void injectMembers(GuardedDisabledTimeSettingsFragment instance) {
    injectFactory(instance, factoryProvider.get());
  }

  /**
   * Overwrites any existing value and makes no null check.
   */
  public static void injectFactory(GuardedDisabledTimeSettingsFragment instance,
      DisabledTimeSettingViewModelFactory factory) {
    instance.factory = factory;
  }
}
