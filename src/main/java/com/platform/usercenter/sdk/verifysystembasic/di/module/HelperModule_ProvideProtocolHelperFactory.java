/*
 * Supplies a ProtocolHelper to Dagger by calling HelperModule.provideProtocolHelper on the stored
 * module instance each time one is needed.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;

public final class HelperModule_ProvideProtocolHelperFactory
    implements Factory<ProtocolHelper> {
  private final HelperModule module;

  public HelperModule_ProvideProtocolHelperFactory(HelperModule module) {
    this.module = module;
  }

  @Override
  public ProtocolHelper get() {
    return provideProtocolHelper(module);
  }

  public static HelperModule_ProvideProtocolHelperFactory create(HelperModule module) {
    return new HelperModule_ProvideProtocolHelperFactory(module);
  }

  public static ProtocolHelper provideProtocolHelper(HelperModule instance) {
    // A null return is rejected with a NullPointerException. Nothing is cached here, so every call
    // yields whatever the module method returns.
    return Preconditions.checkNotNullFromProvides(instance.provideProtocolHelper());
  }
}
