/*
 * Declares the component method that fills the injected fields of AddAppLimitListFragment's nested
 * panel fragment.
 */
package com.heytap.familyguard.applimit.ui;

public interface AddAppLimitListFragment_AddAppLimitListPanelFragment_GeneratedInjector {
  void injectAddAppLimitListFragment_AddAppLimitListPanelFragment(
      AddAppLimitListFragment.AddAppLimitListPanelFragment addAppLimitListPanelFragment);
}
