/*
 * Holds the two pieces Hilt uses to register TumbleReminderViewModel: a string key holding the
 * full class name, and an abstract binding that exposes the view model as a plain ViewModel.
 */
package com.heytap.familyguard.health.models;

import androidx.lifecycle.ViewModel;

public final class TumbleReminderViewModel_HiltModules {
  private TumbleReminderViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.heytap.familyguard.health.models.TumbleReminderViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(TumbleReminderViewModel vm);
  }
}
