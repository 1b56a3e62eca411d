/*
 * Hands out KeyModule's SettingsModel key through Dagger's Factory. create returns the single
 * lazily built InstanceHolder instance. get and provide return the key after
 * checkNotNullFromProvides rejects a null.
 */
package com.heytap.familyguard.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static SettingsModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(SettingsModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final SettingsModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SettingsModel_HiltModules_KeyModule_ProvideFactory();
  }
}
