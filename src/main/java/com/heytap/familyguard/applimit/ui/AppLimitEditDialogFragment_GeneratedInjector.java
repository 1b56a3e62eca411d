/*
 * Declares the component method that injects the fields of AppLimitEditDialogFragment.
 */
package com.heytap.familyguard.applimit.ui;

public interface AppLimitEditDialogFragment_GeneratedInjector {
  void injectAppLimitEditDialogFragment(AppLimitEditDialogFragment appLimitEditDialogFragment);
}
