/*
 * Holds the Hilt modules for PrivacyCancelExitAccountViewModel: BindsModule exposes it as a
 * ViewModel, and KeyModule supplies the string key it is registered under.
 */
package com.heytap.familyguard.settings.about.ui;

import androidx.lifecycle.ViewModel;

public final class PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_HiltModules {
  private PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(
        PrivacyCancelAlertDialogFragment.PrivacyCancelExitAccountViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // The key is the binary class name, with a dollar sign marking the nested class.
      return "com.heytap.familyguard.settings.about.ui.PrivacyCancelAlertDialogFragment$PrivacyCancelExitAccountViewModel";
    }
  }
}
