/*
 * Builds a NetworkModule.Builder for Dagger by taking a logging Interceptor from its provider and
 * passing it to VerifySysNetworkModule.provideNetworkModule. The interceptor is fetched again on
 * every get, so whether it is shared depends on how the provider is scoped. If the module returns
 * a null builder, a NullPointerException is thrown.
 */
package com.platform.usercenter.sdk.verifysystembasic.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.platform.usercenter.network.NetworkModule;

import okhttp3.Interceptor;

import javax.inject.Provider;

public final class VerifySysNetworkModule_ProvideNetworkModuleFactory
    implements Factory<NetworkModule.Builder> {
  private final VerifySysNetworkModule module;

  /**
   * The interceptor is resolved inside get rather than in the constructor, so it need not exist
   * when this factory is wired.
   */
  private final Provider<Interceptor> loggingInterceptorProvider;

  public VerifySysNetworkModule_ProvideNetworkModuleFactory(VerifySysNetworkModule module,
      Provider<Interceptor> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public NetworkModule.Builder get() {
    return provideNetworkModule(module, loggingInterceptorProvider.get());
  }

  public static VerifySysNetworkModule_ProvideNetworkModuleFactory create(
      VerifySysNetworkModule module,
      Provider<Interceptor> loggingInterceptorProvider) {
    return new VerifySysNetworkModule_ProvideNetworkModuleFactory(module, loggingInterceptorProvider);
  }

  public static NetworkModule.Builder provideNetworkModule(VerifySysNetworkModule instance,
      Interceptor loggingInterceptor) {
    return Preconditions.checkNotNullFromProvides(instance.provideNetworkModule(loggingInterceptor));
  }
}
