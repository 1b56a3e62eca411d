/*
 * Hook a Dagger component implements to inject a DisabledTimeEditDialogFragment.
 */
package com.heytap.familyguard.disabletime.ui;

public interface DisabledTimeEditDialogFragment_GeneratedInjector {
  void injectDisabledTimeEditDialogFragment(DisabledTimeEditDialogFragment disabledTimeEditDialogFragment);
}
