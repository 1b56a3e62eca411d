/*
 * Dagger Factory that supplies the verify network module's logging interceptor: get() and the
 * static provideLoggingInterceptor both call the module's own method on the instance held since
 * construction.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class VerifySysNetworkModule_ProvideLoggingInterceptorFactory
    implements Factory<Interceptor> {
  private final VerifySysNetworkModule module;

  public VerifySysNetworkModule_ProvideLoggingInterceptorFactory(VerifySysNetworkModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideLoggingInterceptor(module);
  }

  public static VerifySysNetworkModule_ProvideLoggingInterceptorFactory create(
      VerifySysNetworkModule module) {
    return new VerifySysNetworkModule_ProvideLoggingInterceptorFactory(module);
  }

  public static Interceptor provideLoggingInterceptor(VerifySysNetworkModule instance) {
    // A null return from the module's method ends in a NullPointerException here instead of
    // reaching an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideLoggingInterceptor());
  }
}
