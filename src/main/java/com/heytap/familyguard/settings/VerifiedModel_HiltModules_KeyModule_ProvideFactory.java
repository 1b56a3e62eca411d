package com.heytap.familyguard.settings;

import ce.d_2;
import ce.h_2;

/**
 * Supplies VerifiedModel's key string. create() always returns the one shared instance.
 */
public final class VerifiedModel_HiltModules_KeyModule_ProvideFactory implements d_2<String> {
  @Override
  public String get() {
    return provide();
  }

  public static VerifiedModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return h_2.e(VerifiedModel_HiltModules.KeyModule.provide());
  }

  /**
   * The JVM builds this instance once, on first use of the holder.
   */
  private static final class InstanceHolder {
    private static final VerifiedModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VerifiedModel_HiltModules_KeyModule_ProvideFactory();
  }
}
