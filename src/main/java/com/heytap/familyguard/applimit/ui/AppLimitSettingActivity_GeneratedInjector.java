/*
 * Declares the method that Hilt_AppLimitSettingActivity.inject calls on its generated component.
 */
package com.heytap.familyguard.applimit.ui;

public interface AppLimitSettingActivity_GeneratedInjector {
  void injectAppLimitSettingActivity(AppLimitSettingActivity appLimitSettingActivity);
}
