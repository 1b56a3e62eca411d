/*
 * Declares the hook that injects dependencies into PrivacyCancelAlertDialogFragment instances.
 */
package com.heytap.familyguard.settings.about.ui;

public interface PrivacyCancelAlertDialogFragment_GeneratedInjector {
  void injectPrivacyCancelAlertDialogFragment(
      PrivacyCancelAlertDialogFragment privacyCancelAlertDialogFragment);
}
