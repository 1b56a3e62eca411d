/*
 * Groups the Hilt binding that exposes NewFenceSetViewModel as a ViewModel together with the key
 * naming it, which is its fully qualified class name.
 */
package com.heytap.familyguard.map.vm;

import androidx.lifecycle.ViewModel;

public final class NewFenceSetViewModel_HiltModules {
  private NewFenceSetViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(NewFenceSetViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.heytap.familyguard.map.vm.NewFenceSetViewModel";
    }
  }
}
