/*
 * Builds a MemberDetailInstructionManager from a Context and a MemberDetailRepository, both taken
 * from injected providers at the moment get is called.
 */
package com.heytap.familyguard.member.manager;

import android.content.Context;

import dagger.internal.Factory;

import com.heytap.familyguard.member.repository.MemberDetailRepository;

import javax.inject.Provider;

public final class MemberDetailInstructionManager_Factory implements Factory<MemberDetailInstructionManager> {
  private final Provider<Context> contextProvider;

  private final Provider<MemberDetailRepository> repositoryProvider;

  public MemberDetailInstructionManager_Factory(Provider<Context> contextProvider,
      Provider<MemberDetailRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public MemberDetailInstructionManager get() {
    // Nothing is cached here: each get asks both providers again and constructs a new manager, so
    // any sharing depends on how those providers are scoped.
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static MemberDetailInstructionManager_Factory create(
      Provider<Context> contextProvider, Provider<MemberDetailRepository> repositoryProvider) {
    return new MemberDetailInstructionManager_Factory(contextProvider, repositoryProvider);
  }

  /**
   * Direct construction path that skips the providers, for callers that already hold both
   * dependencies.
   */
  public static MemberDetailInstructionManager newInstance(Context context,
      MemberDetailRepository repository) {
    return new MemberDetailInstructionManager(context, repository);
  }
}
