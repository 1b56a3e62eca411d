/*
 * Returns the MemberDataSortViewModel key string from a single factory instance, which the holder
 * class creates on first access through create(). get() forwards to the static provide(), which
 * reads KeyModule.provide().
 */
package com.heytap.familyguard.member.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MemberDataSortViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static MemberDataSortViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // A null result from the key method raises NullPointerException here rather than propagating.
    return Preconditions.checkNotNullFromProvides(MemberDataSortViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final MemberDataSortViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MemberDataSortViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
