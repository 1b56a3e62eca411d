/*
 * Declares the component method that injects the fields of AddAppLimitListFragment.
 */
package com.heytap.familyguard.applimit.ui;

public interface AddAppLimitListFragment_GeneratedInjector {
  void injectAddAppLimitListFragment(AddAppLimitListFragment addAppLimitListFragment);
}
