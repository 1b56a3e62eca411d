/*
 * Sets the appLimitViewModelFactory field of AppLimitEditDialogFragment's nested panel fragment.
 * injectMembers takes one factory from the provider held since construction and passes it to the
 * static injectAppLimitViewModelFactory, which writes the field; create is a static shortcut for
 * the constructor.
 */
package com.heytap.familyguard.applimit.ui;

import com.heytap.familyguard.applimit.viewmodels.AppLimitSettingViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppLimitEditDialogFragment_AppLimitEditPanelFragment_MembersInjector implements MembersInjector<AppLimitEditDialogFragment.AppLimitEditPanelFragment> {
  private final Provider<AppLimitSettingViewModelFactory> appLimitViewModelFactoryProvider;

  public AppLimitEditDialogFragment_AppLimitEditPanelFragment_MembersInjector(
      Provider<AppLimitSettingViewModelFactory> appLimitViewModelFactoryProvider) {
    this.appLimitViewModelFactoryProvider = appLimitViewModelFactoryProvider;
  }

  public static MembersInjector<AppLimitEditDialogFragment.AppLimitEditPanelFragment> create(
      Provider<AppLimitSettingViewModelFactory> appLimitViewModelFactoryProvider) {
    return new AppLimitEditDialogFragment_AppLimitEditPanelFragment_MembersInjector(appLimitViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(
      AppLimitEditDialogFragment.AppLimitEditPanelFragment instance) {
    // The factory is fetched at injection time, not at construction, so the provider is asked once
    // per injected panel.
    injectAppLimitViewModelFactory(instance, appLimitViewModelFactoryProvider.get());
  }

  public static void injectAppLimitViewModelFactory(
      AppLimitEditDialogFragment.AppLimitEditPanelFragment instance,
      AppLimitSettingViewModelFactory appLimitViewModelFactory) {
    // Writes the field directly, so the field must be visible from this package.
    instance.appLimitViewModelFactory = appLimitViewModelFactory;
  }
}
