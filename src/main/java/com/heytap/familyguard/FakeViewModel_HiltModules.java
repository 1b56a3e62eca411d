/*
 * Groups two module classes for FakeViewModel: BindsModule declares binds, exposing it as a plain
 * ViewModel, and KeyModule supplies its key.
 */
package com.heytap.familyguard;

import androidx.lifecycle.ViewModel;

public final class FakeViewModel_HiltModules {
  private FakeViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(FakeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // The key equals the fully qualified name of FakeViewModel; moving or renaming that class
      // needs this string changed.
      return "com.heytap.familyguard.FakeViewModel";
    }
  }
}
