/*
 * Holds two modules with private constructors for PrivacyCancelExitAccountViewModel. BindsModule
 * exposes it as a ViewModel, and KeyModule returns its binary class name, where '$' joins the
 * nested class to PrivacyFragment.
 */
package com.heytap.familyguard.settings;

import androidx.lifecycle.ViewModel;

public final class PrivacyFragment_PrivacyCancelExitAccountViewModel_HiltModules {
  private PrivacyFragment_PrivacyCancelExitAccountViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(PrivacyFragment.PrivacyCancelExitAccountViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "com.heytap.familyguard.settings.PrivacyFragment$PrivacyCancelExitAccountViewModel";
    }
  }
}
