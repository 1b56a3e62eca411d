/*
 * Declares the component method that fills the injected fields of AppLimitEditDialogFragment's
 * nested panel fragment.
 */
package com.heytap.familyguard.applimit.ui;

public interface AppLimitEditDialogFragment_AppLimitEditPanelFragment_GeneratedInjector {
  void injectAppLimitEditDialogFragment_AppLimitEditPanelFragment(
      AppLimitEditDialogFragment.AppLimitEditPanelFragment appLimitEditPanelFragment);
}
