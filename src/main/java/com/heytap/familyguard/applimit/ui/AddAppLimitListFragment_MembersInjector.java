/*
 * Fills AddAppLimitListFragment's appLimitViewModelFactory field: injectMembers obtains a factory
 * from the provider given to the constructor or to create, then delegates to the static
 * injectAppLimitViewModelFactory, which assigns it.
 */
package com.heytap.familyguard.applimit.ui;

import com.heytap.familyguard.applimit.viewmodels.AppLimitSettingViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddAppLimitListFragment_MembersInjector implements MembersInjector<AddAppLimitListFragment> {
  private final Provider<AppLimitSettingViewModelFactory> appLimitViewModelFactoryProvider;

  public AddAppLimitListFragment_MembersInjector(
      Provider<AppLimitSettingViewModelFactory> appLimitViewModelFactoryProvider) {
    this.appLimitViewModelFactoryProvider = appLimitViewModelFactoryProvider;
  }

  public static MembersInjector<AddAppLimitListFragment> create(
      Provider<AppLimitSettingViewModelFactory> appLimitViewModelFactoryProvider) {
    return new AddAppLimitListFragment_MembersInjector(appLimitViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AddAppLimitListFragment instance) {
    // The provider is asked once for each fragment passed to injectMembers.
    injectAppLimitViewModelFactory(instance, appLimitViewModelFactoryProvider.get());
  }

  public static void injectAppLimitViewModelFactory(AddAppLimitListFragment instance,
      AppLimitSettingViewModelFactory appLimitViewModelFactory) {
    // Assigns whatever the provider returned, with no checks.
    instance.appLimitViewModelFactory = appLimitViewModelFactory;
  }
}
