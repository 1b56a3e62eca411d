/*
 * Builds VerifySysBasicViewModel instances for dependency injection. The constructor only stores
 * two providers, and each get() resolves a repository and a ProtocolHelper at call time and passes
 * them to newInstance. create is the static entry point for building the factory. newInstance
 * builds a view model directly from dependencies that are already resolved.
 */
package com.platform.usercenter.sdk.verifysystembasic.viewmodel;

import dagger.internal.Factory;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.sdk.verifysystembasic.repository.IVerifySysBasicRepository;

import javax.inject.Provider;

public final class VerifySysBasicViewModel_Factory implements Factory<VerifySysBasicViewModel> {
  private final Provider<IVerifySysBasicRepository> mRepositoryProvider;

  private final Provider<ProtocolHelper> mProtocolHelperProvider;

  public VerifySysBasicViewModel_Factory(
      Provider<IVerifySysBasicRepository> mRepositoryProvider,
      Provider<ProtocolHelper> mProtocolHelperProvider) {
    this.mRepositoryProvider = mRepositoryProvider;
    this.mProtocolHelperProvider = mProtocolHelperProvider;
  }

  @Override
  public VerifySysBasicViewModel get() {
    // Every call constructs a new view model. Whether the repository and helper are shared between
    // calls depends on how their providers are scoped.
    return newInstance(mRepositoryProvider.get(), mProtocolHelperProvider.get());
  }

  public static VerifySysBasicViewModel_Factory create(
      Provider<IVerifySysBasicRepository> mRepositoryProvider,
      Provider<ProtocolHelper> mProtocolHelperProvider) {
    return new VerifySysBasicViewModel_Factory(mRepositoryProvider, mProtocolHelperProvider);
  }

  public static VerifySysBasicViewModel newInstance(IVerifySysBasicRepository repository,
      ProtocolHelper protocolHelper) {
    return new VerifySysBasicViewModel(repository, protocolHelper);
  }
}
