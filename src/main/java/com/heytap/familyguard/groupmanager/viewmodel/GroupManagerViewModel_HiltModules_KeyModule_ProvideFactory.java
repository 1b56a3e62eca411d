/*
 * Exposes GroupManagerViewModel's string key as a Factory. create returns one shared instance from
 * a holder class, and provide passes KeyModule's key through a check that throws on null.
 */
package com.heytap.familyguard.groupmanager.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GroupManagerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static GroupManagerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(GroupManagerViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The instance is built when create first reads INSTANCE, and the JVM builds it only once.
   */
  private static final class InstanceHolder {
    private static final GroupManagerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GroupManagerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
