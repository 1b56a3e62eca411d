package com.heytap.familyguard.settings;

import android.app.Application;

import ce.d_2;

import com.heytap.familyguard.member.repository.MemberDetailOwnerRepository;
import com.heytap.familyguard.privacy.data.DeclarationRepo;

import ue.a_2;

/**
 * Builds PrivacyFragment.PrivacyCancelExitAccountViewModel from three held sources, one per
 * constructor argument.
 */
public final class PrivacyFragment_PrivacyCancelExitAccountViewModel_Factory implements d_2<PrivacyFragment.PrivacyCancelExitAccountViewModel> {
  private final a_2<Application> applicationProvider;

  private final a_2<MemberDetailOwnerRepository> memberDetailRepoProvider;

  private final a_2<DeclarationRepo> declarationRepoProvider;

  public PrivacyFragment_PrivacyCancelExitAccountViewModel_Factory(
      a_2<Application> applicationProvider,
      a_2<MemberDetailOwnerRepository> memberDetailRepoProvider,
      a_2<DeclarationRepo> declarationRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.memberDetailRepoProvider = memberDetailRepoProvider;
    this.declarationRepoProvider = declarationRepoProvider;
  }

  @Override
  public PrivacyFragment.PrivacyCancelExitAccountViewModel get() {
    return newInstance(applicationProvider.get(), memberDetailRepoProvider.get(), declarationRepoProvider.get());
  }

  public static PrivacyFragment_PrivacyCancelExitAccountViewModel_Factory create(
      a_2<Application> applicationProvider,
      a_2<MemberDetailOwnerRepository> memberDetailRepoProvider,
      a_2<DeclarationRepo> declarationRepoProvider) {
    return new PrivacyFragment_PrivacyCancelExitAccountViewModel_Factory(applicationProvider, memberDetailRepoProvider, declarationRepoProvider);
  }

  /**
   * Argument order must match the view model constructor: application, member detail repository,
   * declaration repository.
   */
  public static PrivacyFragment.PrivacyCancelExitAccountViewModel newInstance(
      Application application, MemberDetailOwnerRepository memberDetailRepo,
      DeclarationRepo declarationRepo) {
    return new PrivacyFragment.PrivacyCancelExitAccountViewModel(application, memberDetailRepo, declarationRepo);
  }
}
