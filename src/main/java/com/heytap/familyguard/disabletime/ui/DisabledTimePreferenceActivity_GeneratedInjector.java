/*
 * Hook a Dagger component implements to inject a DisabledTimePreferenceActivity.
 */
package com.heytap.familyguard.disabletime.ui;

public interface DisabledTimePreferenceActivity_GeneratedInjector {
  void injectDisabledTimePreferenceActivity(DisabledTimePreferenceActivity disabledTimePreferenceActivity);
}
