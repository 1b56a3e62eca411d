/*
 * Pairs a key holding InviteViewModel's full class name with an abstract binding that exposes the
 * view model as a plain ViewModel for Hilt.
 */
package com.heytap.familyguard.invite.viewmodel;

import androidx.lifecycle.ViewModel;

public final class InviteViewModel_HiltModules {
  private InviteViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.heytap.familyguard.invite.viewmodel.InviteViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(InviteViewModel vm);
  }
}
