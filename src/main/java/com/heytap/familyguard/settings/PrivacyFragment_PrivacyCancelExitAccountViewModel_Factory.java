/*
 * Builds PrivacyFragment.PrivacyCancelExitAccountViewModel from an Application, a
 * MemberDetailOwnerRepository and a DeclarationRepo through Dagger's Factory interface. create
 * wraps the three providers in a factory. Each get asks every provider for a value and passes the
 * values to newInstance, which calls the constructor directly.
 */
package com.heytap.familyguard.settings;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.member.repository.MemberDetailOwnerRepository;
import com.heytap.familyguard.privacy.data.DeclarationRepo;

import javax.inject.Provider;

public final class PrivacyFragment_PrivacyCancelExitAccountViewModel_Factory implements Factory<PrivacyFragment.PrivacyCancelExitAccountViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<MemberDetailOwnerRepository> memberDetailRepoProvider;

  private final Provider<DeclarationRepo> declarationRepoProvider;

  public PrivacyFragment_PrivacyCancelExitAccountViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<MemberDetailOwnerRepository> memberDetailRepoProvider,
      Provider<DeclarationRepo> declarationRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.memberDetailRepoProvider = memberDetailRepoProvider;
    this.declarationRepoProvider = declarationRepoProvider;
  }

  /**
   * The providers are queried on every call, not at construction, so each get builds a new view
   * model; whether its dependencies are shared depends on how the providers are scoped.
   */
  @Override
  public PrivacyFragment.PrivacyCancelExitAccountViewModel get() {
    return newInstance(applicationProvider.get(), memberDetailRepoProvider.get(), declarationRepoProvider.get());
  }

  public static PrivacyFragment_PrivacyCancelExitAccountViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<MemberDetailOwnerRepository> memberDetailRepoProvider,
      Provider<DeclarationRepo> declarationRepoProvider) {
    return new PrivacyFragment_PrivacyCancelExitAccountViewModel_Factory(applicationProvider, memberDetailRepoProvider, declarationRepoProvider);
  }

  /**
   * Lets callers that already hold the three dependencies skip the providers; the arguments go to
   * the constructor in the same order.
   */
  public static PrivacyFragment.PrivacyCancelExitAccountViewModel newInstance(
      Application application, MemberDetailOwnerRepository memberDetailRepo,
      DeclarationRepo declarationRepo) {
    return new PrivacyFragment.PrivacyCancelExitAccountViewModel(application, memberDetailRepo, declarationRepo);
  }
}
