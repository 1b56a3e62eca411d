/*
 * Supplies KeyModule's key string through Dagger's Factory interface. create always returns one
 * shared instance held by InstanceHolder, which the JVM initializes lazily on first use. Both get
 * and the static provide return KeyModule's string after checkNotNullFromProvides, which fails
 * rather than passing on a null.
 */
package com.heytap.familyguard.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivacyFragment_PrivacyCancelExitAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PrivacyFragment_PrivacyCancelExitAccountViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(PrivacyFragment_PrivacyCancelExitAccountViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final PrivacyFragment_PrivacyCancelExitAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrivacyFragment_PrivacyCancelExitAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
