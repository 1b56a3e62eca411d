/*
 * Supplies TumbleReminderViewModel's key string as a Dagger factory. get() and the static
 * provide() return the same KeyModule value, and provide() checks that it is not null.
 */
package com.heytap.familyguard.health.models;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TumbleReminderViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static TumbleReminderViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The factory has no state, so it returns one shared instance. The JVM creates that instance
    // the first time the nested holder class is initialized.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(TumbleReminderViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final TumbleReminderViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TumbleReminderViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
