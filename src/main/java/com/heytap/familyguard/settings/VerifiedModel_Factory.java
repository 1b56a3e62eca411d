package com.heytap.familyguard.settings;

import android.app.Application;

import ce.d_2;

import com.heytap.familyguard.account.data.IMemberRepository;
import com.heytap.familyguard.common.utils.VerifiedHelp;

import ue.a_2;

/**
 * Builds VerifiedModel from the application, an IMemberRepository and a VerifiedHelp, each taken
 * from its own held source.
 */
public final class VerifiedModel_Factory implements d_2<VerifiedModel> {
  private final a_2<Application> applicationProvider;

  private final a_2<IMemberRepository> memberRepositoryProvider;

  private final a_2<VerifiedHelp> verifiedHelpProvider;

  public VerifiedModel_Factory(a_2<Application> applicationProvider,
      a_2<IMemberRepository> memberRepositoryProvider,
      a_2<VerifiedHelp> verifiedHelpProvider) {
    this.applicationProvider = applicationProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
    this.verifiedHelpProvider = verifiedHelpProvider;
  }

  @Override
  public VerifiedModel get() {
    return newInstance(applicationProvider.get(), memberRepositoryProvider.get(), verifiedHelpProvider.get());
  }

  public static VerifiedModel_Factory create(a_2<Application> applicationProvider,
      a_2<IMemberRepository> memberRepositoryProvider,
      a_2<VerifiedHelp> verifiedHelpProvider) {
    return new VerifiedModel_Factory(applicationProvider, memberRepositoryProvider, verifiedHelpProvider);
  }

  /**
   * Argument order must match VerifiedModel's constructor.
   */
  public static VerifiedModel newInstance(Application application,
      IMemberRepository memberRepository, VerifiedHelp verifiedHelp) {
    return new VerifiedModel(application, memberRepository, verifiedHelp);
  }
}
