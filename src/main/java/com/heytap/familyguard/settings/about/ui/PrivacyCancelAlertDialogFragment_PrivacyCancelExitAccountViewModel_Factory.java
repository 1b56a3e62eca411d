package com.heytap.familyguard.settings.about.ui;

import android.app.Application;

import ce.d_2;

import com.heytap.familyguard.member.repository.MemberDetailOwnerRepository;
import com.heytap.familyguard.privacy.data.DeclarationRepo;

import ue.a_2;

/**
 * Builds a new PrivacyCancelExitAccountViewModel on every get(); no instance is cached here.
 */
public final class PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_Factory implements d_2<PrivacyCancelAlertDialogFragment.PrivacyCancelExitAccountViewModel> {
  private final a_2<Application> applicationProvider;

  private final a_2<MemberDetailOwnerRepository> memberDetailRepoProvider;

  private final a_2<DeclarationRepo> declarationRepoProvider;

  public PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_Factory(
      a_2<Application> applicationProvider,
      a_2<MemberDetailOwnerRepository> memberDetailRepoProvider,
      a_2<DeclarationRepo> declarationRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.memberDetailRepoProvider = memberDetailRepoProvider;
    this.declarationRepoProvider = declarationRepoProvider;
  }

  @Override
  public PrivacyCancelAlertDialogFragment.PrivacyCancelExitAccountViewModel get() {
    // All three dependencies are fetched at call time, in the constructor's order: application,
    // member repository, declaration repository.
    return newInstance(applicationProvider.get(), memberDetailRepoProvider.get(), declarationRepoProvider.get());
  }

  public static PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_Factory create(
      a_2<Application> applicationProvider,
      a_2<MemberDetailOwnerRepository> memberDetailRepoProvider,
      a_2<DeclarationRepo> declarationRepoProvider) {
    return new PrivacyCancelAlertDialogFragment_PrivacyCancelExitAccountViewModel_Factory(applicationProvider, memberDetailRepoProvider, declarationRepoProvider);
  }

  /**
   * Static path for callers that already hold the dependencies. The argument order must stay the
   * same as the view model constructor.
   */
  public static PrivacyCancelAlertDialogFragment.PrivacyCancelExitAccountViewModel newInstance(
      Application application, MemberDetailOwnerRepository memberDetailRepo,
      DeclarationRepo declarationRepo) {
    return new PrivacyCancelAlertDialogFragment.PrivacyCancelExitAccountViewModel(application, memberDetailRepo, declarationRepo);
  }
}
