/*
 * Hands Dagger the VerifyClientConfig returned by
 * VerifySysNetworkModule.provideVerifyClientConfig. It has no dependencies beyond the module
 * instance.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.platform.usercenter.sdk.verifysystembasic.data.VerifyClientConfig;

public final class VerifySysNetworkModule_ProvideVerifyClientConfigFactory
    implements Factory<VerifyClientConfig> {
  private final VerifySysNetworkModule module;

  public VerifySysNetworkModule_ProvideVerifyClientConfigFactory(VerifySysNetworkModule module) {
    this.module = module;
  }

  @Override
  public VerifyClientConfig get() {
    return provideVerifyClientConfig(module);
  }

  public static VerifySysNetworkModule_ProvideVerifyClientConfigFactory create(
      VerifySysNetworkModule module) {
    return new VerifySysNetworkModule_ProvideVerifyClientConfigFactory(module);
  }

  public static VerifyClientConfig provideVerifyClientConfig(VerifySysNetworkModule instance) {
    // A null return from the module throws a NullPointerException, so a missing config shows up
    // when it is injected rather than when it is first used.
    return Preconditions.checkNotNullFromProvides(instance.provideVerifyClientConfig());
  }
}
