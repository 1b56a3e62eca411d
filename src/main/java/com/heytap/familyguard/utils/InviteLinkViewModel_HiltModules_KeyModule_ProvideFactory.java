/*
 * Supplies the view model's key string as a Dagger factory. Both get() and the static provide()
 * delegate to KeyModule.provide() and reject a null result.
 */
package com.heytap.familyguard.utils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class InviteLinkViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static InviteLinkViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(InviteLinkViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    /**
     * The single shared instance is created when InstanceHolder is first loaded, on the first
     * create() call.
     */
    private static final InviteLinkViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InviteLinkViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
