/*
 * Exposes KeyModule's string key as a Factory. create returns one shared instance, and both get
 * and provide return the key after a null check that throws if KeyModule.provide returns null.
 */
package com.heytap.familyguard.disabletime.viewmodels;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DisabledTimeWhiteAppSelectViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static DisabledTimeWhiteAppSelectViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(DisabledTimeWhiteAppSelectViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The nested holder is initialised only when create first reads INSTANCE, and JVM class
   * initialisation creates it once without explicit locking.
   */
  private static final class InstanceHolder {
    private static final DisabledTimeWhiteAppSelectViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DisabledTimeWhiteAppSelectViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
