/*
 * Registers HomeViewModel with Hilt. KeyModule returns the full class name as the key, and
 * BindsModule exposes the view model as a ViewModel.
 */
package com.heytap.familyguard.home.viewmodel;

import androidx.lifecycle.ViewModel;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.heytap.familyguard.home.viewmodel.HomeViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(HomeViewModel vm);
  }
}
