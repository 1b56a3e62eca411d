/*
 * Declares the hook that injects dependencies into SettingsPreferenceFragment instances.
 */
package com.heytap.familyguard.settings.ui;

public interface SettingsPreferenceFragment_GeneratedInjector {
  void injectSettingsPreferenceFragment(SettingsPreferenceFragment settingsPreferenceFragment);
}
