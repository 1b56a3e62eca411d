/*
 * Sets the appLimitViewModelFactory field of AddAppLimitListFragment's nested panel fragment.
 * injectMembers takes one factory from the provider held since construction and passes it to the
 * static injectAppLimitViewModelFactory, which writes the field; create is a static shortcut for
 * the constructor.
 */
package com.heytap.familyguard.applimit.ui;

import com.heytap.familyguard.applimit.viewmodels.AppLimitSettingViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddAppLimitListFragment_AddAppLimitListPanelFragment_MembersInjector implements MembersInjector<AddAppLimitListFragment.AddAppLimitListPanelFragment> {
  private final Provider<AppLimitSettingViewModelFactory> appLimitViewModelFactoryProvider;

  public AddAppLimitListFragment_AddAppLimitListPanelFragment_MembersInjector(
      Provider<AppLimitSettingViewModelFactory> appLimitViewModelFactoryProvider) {
    this.appLimitViewModelFactoryProvider = appLimitViewModelFactoryProvider;
  }

  public static MembersInjector<AddAppLimitListFragment.AddAppLimitListPanelFragment> create(
      Provider<AppLimitSettingViewModelFactory> appLimitViewModelFactoryProvider) {
    return new AddAppLimitListFragment_AddAppLimitListPanelFragment_MembersInjector(appLimitViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(
      AddAppLimitListFragment.AddAppLimitListPanelFragment instance) {
    // The factory is fetched at injection time, not at construction, so the provider is asked once
    // per injected fragment.
    injectAppLimitViewModelFactory(instance, appLimitViewModelFactoryProvider.get());
  }

  public static void injectAppLimitViewModelFactory(
      AddAppLimitListFragment.AddAppLimitListPanelFragment instance,
      AppLimitSettingViewModelFactory appLimitViewModelFactory) {
    // Writes the field directly, so the field must be visible from this package.
    instance.appLimitViewModelFactory = appLimitViewModelFactory;
  }
}
