/*
 * Holds two nested declarations for ImageListViewModel: a binding from the concrete class to the
 * ViewModel supertype, and a key equal to the class's fully qualified name.
 */
package com.heytap.familyguard.album.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ImageListViewModel_HiltModules {
  private ImageListViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ImageListViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.heytap.familyguard.album.viewmodel.ImageListViewModel";
    }
  }
}
