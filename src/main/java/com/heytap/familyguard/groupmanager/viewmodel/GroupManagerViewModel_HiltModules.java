/*
 * Holds GroupManagerViewModel's key module, which supplies a string key, and its binds module,
 * which binds the view model to ViewModel.
 */
package com.heytap.familyguard.groupmanager.viewmodel;

import androidx.lifecycle.ViewModel;

public final class GroupManagerViewModel_HiltModules {
  private GroupManagerViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // The key equals GroupManagerViewModel's fully qualified class name.
      return "com.heytap.familyguard.groupmanager.viewmodel.GroupManagerViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(GroupManagerViewModel viewModel);
  }
}
