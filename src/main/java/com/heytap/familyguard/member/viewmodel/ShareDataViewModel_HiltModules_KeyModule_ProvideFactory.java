package com.heytap.familyguard.member.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Holds no state, so create() always returns the one shared instance.
 */
public final class ShareDataViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static ShareDataViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    // The key string passes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(ShareDataViewModel_HiltModules.KeyModule.provide());
  }

  /**
   * The holder class defers building INSTANCE until create() is first called, without locking.
   */
  private static final class InstanceHolder {
    private static final ShareDataViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ShareDataViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
