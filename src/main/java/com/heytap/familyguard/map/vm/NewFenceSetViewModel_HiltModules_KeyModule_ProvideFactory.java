/*
 * Supplies the view model key string from KeyModule.provide, with a non-null check applied. The
 * factory holds no state, so create always returns one shared instance.
 */
package com.heytap.familyguard.map.vm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NewFenceSetViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static NewFenceSetViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(NewFenceSetViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class delays building the instance until create first reads it, and class
   * initialization makes that single creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final NewFenceSetViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new NewFenceSetViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
