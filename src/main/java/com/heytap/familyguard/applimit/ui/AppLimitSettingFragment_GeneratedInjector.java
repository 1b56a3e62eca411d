/*
 * Declares the component method that injects the fields of AppLimitSettingFragment.
 */
package com.heytap.familyguard.applimit.ui;

public interface AppLimitSettingFragment_GeneratedInjector {
  void injectAppLimitSettingFragment(AppLimitSettingFragment appLimitSettingFragment);
}
