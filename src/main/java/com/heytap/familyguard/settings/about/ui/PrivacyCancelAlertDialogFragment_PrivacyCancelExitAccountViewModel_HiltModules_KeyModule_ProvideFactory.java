/*
 * Exposes KeyModule's view model key as a Dagger Factory<String>, shared through one lazily
 * created instance.
 */
package com.heytap.familyguard.settings.about.ui;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Wraps the key so that a null from KeyModule.provide() fails here instead of being handed on.
    return Preconditions.checkNotNullFromProvides(PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * Holder idiom: the JVM creates INSTANCE on the first create() call, thread-safely, with no
   * locking in this class.
   */
  private static final class InstanceHolder {
    private static final PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
