package com.heytap.familyguard.settings.about.ui;

import ce.d_2;
import ce.h_2;

/**
 * The factory holds no state, so create() always hands out one shared instance.
 */
public final class PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_HiltModules_KeyModule_ProvideFactory implements d_2<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return h_2.e(PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * INSTANCE is built on first use of this holder class, and the JVM runs class initialization
   * exactly once.
   */
  private static final class InstanceHolder {
    private static final PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
