package com.heytap.familyguard.disabletime.ui;

import com.heytap.familyguard.disabletime.viewmodels.DisabledTimeSettingViewModelFactory;

import qd.b_2;

import ue.a_2;

/**
 * Fills the factory field of GuardedDisabledTimeSettingsFragment.
 */
public final class GuardedDisabledTimeSettingsFragment_MembersInjector implements b_2<GuardedDisabledTimeSettingsFragment> {
  private final a_2<DisabledTimeSettingViewModelFactory> factoryProvider;

  public GuardedDisabledTimeSettingsFragment_MembersInjector(
      a_2<DisabledTimeSettingViewModelFactory> factoryProvider) {
    this.factoryProvider = factoryProvider;
  }

  public static b_2<GuardedDisabledTimeSettingsFragment> create(
      a_2<DisabledTimeSettingViewModelFactory> factoryProvider) {
    return new GuardedDisabledTimeSettingsFragment_MembersInjector(factoryProvider);
  }

  public void injectMembers(GuardedDisabledTimeSettingsFragment instance) {
    // Reads factoryProvider on every call, so that provider decides which factory instance is set.
    injectFactory(instance, factoryProvider.get());
  }

  public static void injectFactory(GuardedDisabledTimeSettingsFragment instance,
      DisabledTimeSettingViewModelFactory factory) {
    // Direct field write, so factory must stay non-private and visible in this package.
    instance.factory = factory;
  }
}
