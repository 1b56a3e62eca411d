/*
 * Hook a Dagger component implements to inject fields of DisabledTimeWhiteListSelectActivity.
 */
package com.heytap.familyguard.disabletime.ui;

public interface DisabledTimeWhiteListSelectActivity_GeneratedInjector {
  void injectDisabledTimeWhiteListSelectActivity(DisabledTimeWhiteListSelectActivity disabledTimeWhiteListSelectActivity);
}
