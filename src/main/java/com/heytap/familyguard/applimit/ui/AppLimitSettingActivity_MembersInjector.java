/*
 * Fills AppLimitSettingActivity's appLimitViewModelFactory field: injectMembers obtains a factory
 * from the provider given to the constructor or to create, then delegates to the static
 * injectAppLimitViewModelFactory, which assigns it.
 */
package com.heytap.familyguard.applimit.ui;

import com.heytap.familyguard.applimit.viewmodels.AppLimitSettingViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppLimitSettingActivity_MembersInjector implements MembersInjector<AppLimitSettingActivity> {
  private final Provider<AppLimitSettingViewModelFactory> appLimitViewModelFactoryProvider;

  public AppLimitSettingActivity_MembersInjector(
      Provider<AppLimitSettingViewModelFactory> appLimitViewModelFactoryProvider) {
    this.appLimitViewModelFactoryProvider = appLimitViewModelFactoryProvider;
  }

  public static MembersInjector<AppLimitSettingActivity> create(
      Provider<AppLimitSettingViewModelFactory> appLimitViewModelFactoryProvider) {
    return new AppLimitSettingActivity_MembersInjector(appLimitViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AppLimitSettingActivity instance) {
    // The provider is asked once for each activity passed to injectMembers.
    injectAppLimitViewModelFactory(instance, appLimitViewModelFactoryProvider.get());
  }

  public static void injectAppLimitViewModelFactory(AppLimitSettingActivity instance,
      AppLimitSettingViewModelFactory appLimitViewModelFactory) {
    // Assigns whatever the provider returned, with no checks.
    instance.appLimitViewModelFactory = appLimitViewModelFactory;
  }
}
