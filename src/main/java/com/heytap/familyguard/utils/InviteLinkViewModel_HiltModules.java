/*
 * Holds two nested modules for the view model's Hilt wiring: an abstract binding of
 * InviteLinkViewModel as a ViewModel, and a key equal to its fully qualified class name.
 */
package com.heytap.familyguard.utils;

import androidx.lifecycle.ViewModel;

public final class InviteLinkViewModel_HiltModules {
  private InviteLinkViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(InviteLinkViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.heytap.familyguard.utils.InviteLinkViewModel";
    }
  }
}
