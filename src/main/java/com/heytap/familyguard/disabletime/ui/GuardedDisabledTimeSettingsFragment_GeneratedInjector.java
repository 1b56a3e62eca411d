/*
 * Hook a Dagger component implements to inject fields of GuardedDisabledTimeSettingsFragment.
 */
package com.heytap.familyguard.disabletime.ui;

public interface GuardedDisabledTimeSettingsFragment_GeneratedInjector {
  void injectGuardedDisabledTimeSettingsFragment(GuardedDisabledTimeSettingsFragment guardedDisabledTimeSettingsFragment);
}
