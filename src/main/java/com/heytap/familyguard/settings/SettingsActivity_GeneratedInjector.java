/*
 * Declares one method that performs member injection into a SettingsActivity.
 */
package com.heytap.familyguard.settings;

public interface SettingsActivity_GeneratedInjector {
  void injectSettingsActivity(SettingsActivity settingsActivity);
}
