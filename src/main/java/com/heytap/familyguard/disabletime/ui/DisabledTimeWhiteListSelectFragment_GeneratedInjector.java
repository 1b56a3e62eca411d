/*
 * Hook a Dagger component implements to inject fields of DisabledTimeWhiteListSelectFragment.
 */
package com.heytap.familyguard.disabletime.ui;

public interface DisabledTimeWhiteListSelectFragment_GeneratedInjector {
  void injectDisabledTimeWhiteListSelectFragment(DisabledTimeWhiteListSelectFragment disabledTimeWhiteListSelectFragment);
}
