/*
 * Supplies the FakeViewModel key string through one shared factory object, checking that it is not
 * null.
 */
package com.heytap.familyguard;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FakeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
  @Override
  public String get() {
    return provide();
  }

  public static FakeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is loaded on the first create call, so the single instance is built lazily
    // and only once.
    return InstanceHolder.INSTANCE;
  }

  public static String provide() {
    return Preconditions.checkNotNullFromProvides(FakeViewModel_HiltModules.KeyModule.provide());
  }

  private static final class InstanceHolder {
    private static final FakeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FakeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
