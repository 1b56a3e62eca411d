/*
 * Fills AppLimitEditDialogFragment's appLimitViewModelFactory field: injectMembers obtains a
 * factory from the provider given to the constructor or to create, then delegates to the static
 * injectAppLimitViewModelFactory, which assigns it.
 */
package com.heytap.familyguard.applimit.ui;

import com.heytap.familyguard.applimit.viewmodels.AppLimitSettingViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppLimitEditDialogFragment_MembersInjector implements MembersInjector<AppLimitEditDialogFragment> {
  private final Provider<AppLimitSettingViewModelFactory> appLimitViewModelFactoryProvider;

  public AppLimitEditDialogFragment_MembersInjector(
      Provider<AppLimitSettingViewModelFactory> appLimitViewModelFactoryProvider) {
    this.appLimitViewModelFactoryProvider = appLimitViewModelFactoryProvider;
  }

  public static MembersInjector<AppLimitEditDialogFragment> create(
      Provider<AppLimitSettingViewModelFactory> appLimitViewModelFactoryProvider) {
    return new AppLimitEditDialogFragment_MembersInjector(appLimitViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AppLimitEditDialogFragment instance) {
    // The provider is asked once for each dialog fragment passed to injectMembers.
    injectAppLimitViewModelFactory(instance, appLimitViewModelFactoryProvider.get());
  }

  public static void injectAppLimitViewModelFactory(AppLimitEditDialogFragment instance,
      AppLimitSettingViewModelFactory appLimitViewModelFactory) {
    // Assigns whatever the provider returned, with no checks.
    instance.appLimitViewModelFactory = appLimitViewModelFactory;
  }
}
