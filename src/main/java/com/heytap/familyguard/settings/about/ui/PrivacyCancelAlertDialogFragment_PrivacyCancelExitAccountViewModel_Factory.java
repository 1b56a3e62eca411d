/*
 * Builds PrivacyCancelExitAccountViewModel instances for Dagger: each get() call pulls an
 * Application, a MemberDetailOwnerRepository and a DeclarationRepo from the held providers and
 * passes them to the view model constructor.
 */
package com.heytap.familyguard.settings.about.ui;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.member.repository.MemberDetailOwnerRepository;
import com.heytap.familyguard.privacy.data.DeclarationRepo;

import javax.inject.Provider;

public final class PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_Factory implements Factory<PrivacyCancelAlertDialogFragment.PrivacyCancelExitAccountViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<MemberDetailOwnerRepository> memberDetailRepoProvider;

  private final Provider<DeclarationRepo> declarationRepoProvider;

  public PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_Factory(
      Provider<Application> applicationProvider,
      Provider<MemberDetailOwnerRepository> memberDetailRepoProvider,
      Provider<DeclarationRepo> declarationRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.memberDetailRepoProvider = memberDetailRepoProvider;
    this.declarationRepoProvider = declarationRepoProvider;
  }

  @Override
  public PrivacyCancelAlertDialogFragment.PrivacyCancelExitAccountViewModel get() {
    // Providers are resolved on every call, not at construction, so each view model gets whatever
    // the providers hand out at that moment; the argument order matches the constructor's
    // parameters.
    return newInstance(applicationProvider.get(), memberDetailRepoProvider.get(), declarationRepoProvider.get());
  }

  /**
   * Only wraps the three providers; no provider is queried until get() runs.
   */
  public static PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<MemberDetailOwnerRepository> memberDetailRepoProvider,
      Provider<DeclarationRepo> declarationRepoProvider) {
    return new PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_Factory(applicationProvider, memberDetailRepoProvider, declarationRepoProvider);
  }

  /**
   * Builds the view model directly from values already resolved, bypassing the providers; get()
   * delegates here.
   */
  public static PrivacyCancelAlertDialogFragment.PrivacyCancelExitAccountViewModel newInstance(
      Application application, MemberDetailOwnerRepository memberDetailRepo,
      DeclarationRepo declarationRepo) {
    return new PrivacyCancelAlertDialogFragment.PrivacyCancelExitAccountViewModel(application, memberDetailRepo, declarationRepo);
  }
}
