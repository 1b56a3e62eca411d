/*
 * Groups two nested modules for DisabledTimeWhiteAppSelectViewModel: KeyModule supplies a string
 * key and BindsModule declares its binding to the ViewModel type.
 */
package com.heytap.familyguard.disabletime.viewmodels;

import androidx.lifecycle.ViewModel;

public final class DisabledTimeWhiteAppSelectViewModel_HiltModules {
  private DisabledTimeWhiteAppSelectViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key equals the view model's fully qualified class name in this package.
     */
    public static String provide() {
      return "com.heytap.familyguard.disabletime.viewmodels.DisabledTimeWhiteAppSelectViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(DisabledTimeWhiteAppSelectViewModel viewModel);
  }
}
