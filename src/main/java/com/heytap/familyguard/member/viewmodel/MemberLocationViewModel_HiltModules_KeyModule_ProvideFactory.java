/*
 * Exposes the MemberLocationViewModel key string through a single factory instance, made the first
 * time create() touches InstanceHolder. get() and the static provide() both defer to
 * KeyModule.provide().
 */
package com.heytap.familyguard.member.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemberLocationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MemberLocationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // Raises NullPointerException if the key method returns null, rather than handing null onward.
    return Preconditions.checkNotNullFromProvides(MemberLocationViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MemberLocationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MemberLocationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
