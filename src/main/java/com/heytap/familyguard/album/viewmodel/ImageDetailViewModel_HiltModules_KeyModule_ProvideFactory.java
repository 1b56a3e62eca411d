/*
 * Supplies the ImageDetailViewModel key string through Dagger's Factory interface. get delegates
 * to the static provide, and create returns one shared instance.
 */
package com.heytap.familyguard.album.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ImageDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ImageDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The raw key is passed through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(ImageDetailViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM initializes this holder once, on the first call to create, so every caller receives
   * the same factory object without locking.
   */
  private static final class InstanceHolder {
    private static final ImageDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ImageDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
