/*
 * Wraps a provider of MemberDetailOwnerRepository and builds a new MemberDetailOwnerViewModel from
 * it on each get(). Unlike the other view-model factories shown, it injects no Application, so the
 * repository is its only dependency.
 */
package com.heytap.familyguard.member.viewmodel;

import dagger.internal.Factory;

import com.heytap.familyguard.member.repository.MemberDetailOwnerRepository;

import javax.inject.Provider;

public final class MemberDetailOwnerViewModel_Factory implements Factory<MemberDetailOwnerViewModel> {
  private final Provider<MemberDetailOwnerRepository> repoProvider;

  public MemberDetailOwnerViewModel_Factory(
      Provider<MemberDetailOwnerRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public MemberDetailOwnerViewModel get() {
    // The repository is resolved when get() is called, not when the factory is created.
    return newInstance(repoProvider.get());
  }

  public static MemberDetailOwnerViewModel_Factory create(
      Provider<MemberDetailOwnerRepository> repoProvider) {
    return new MemberDetailOwnerViewModel_Factory(repoProvider);
  }

  public static MemberDetailOwnerViewModel newInstance(MemberDetailOwnerRepository repo) {
    return new MemberDetailOwnerViewModel(repo);
  }
}
