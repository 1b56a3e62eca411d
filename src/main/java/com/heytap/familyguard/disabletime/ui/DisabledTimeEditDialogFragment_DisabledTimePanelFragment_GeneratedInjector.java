/*
 * Declares the hook a Dagger component implements to fill the fields of the nested
 * DisabledTimePanelFragment.
 */
package com.heytap.familyguard.disabletime.ui;

public interface DisabledTimeEditDialogFragment_DisabledTimePanelFragment_GeneratedInjector {
  void injectDisabledTimeEditDialogFragment_DisabledTimePanelFragment(
      DisabledTimeEditDialogFragment.DisabledTimePanelFragment disabledTimePanelFragment);
}
