/*
 * Hands out KeyModule's VerifiedModel key through Dagger's Factory. create returns the single
 * lazily built InstanceHolder instance. get and provide return the key after
 * checkNotNullFromProvides rejects a null.
 */
package com.heytap.familyguard.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class VerifiedModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VerifiedModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(VerifiedModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final VerifiedModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VerifiedModel_HiltModules_KeyModule_ProvideFactory();
  }
}
