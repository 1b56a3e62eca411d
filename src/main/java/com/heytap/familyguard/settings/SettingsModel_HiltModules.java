/*
 * Pairs SettingsModel with two modules that have private constructors. BindsModule exposes it as a
 * ViewModel, and KeyModule returns its fully qualified class name as a string key.
 */
package com.heytap.familyguard.settings;

import androidx.lifecycle.ViewModel;

public final class SettingsModel_HiltModules {
  private SettingsModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(SettingsModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "com.heytap.familyguard.settings.SettingsModel";
    }
  }
}
