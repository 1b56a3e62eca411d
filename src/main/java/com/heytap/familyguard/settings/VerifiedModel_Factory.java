/*
 * Builds VerifiedModel from an Application, an IMemberRepository and a VerifiedHelp through
 * Dagger's Factory interface. create wraps the three providers. get reads each provider and passes
 * the values to newInstance, which calls the constructor in that order.
 */
package com.heytap.familyguard.settings;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.account.data.IMemberRepository;
import com.heytap.familyguard.common.utils.VerifiedHelp;

import javax.inject.Provider;

public final class VerifiedModel_Factory implements Factory<VerifiedModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<IMemberRepository> memberRepositoryProvider;

  private final Provider<VerifiedHelp> verifiedHelpProvider;

  public VerifiedModel_Factory(Provider<Application> applicationProvider,
      Provider<IMemberRepository> memberRepositoryProvider,
      Provider<VerifiedHelp> verifiedHelpProvider) {
    this.applicationProvider = applicationProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
    this.verifiedHelpProvider = verifiedHelpProvider;
  }

  /**
   * Each call queries all three providers again and returns a new VerifiedModel, so repeated get
   * calls never return the same view model.
   */
  @Override
  public VerifiedModel get() {
    return newInstance(applicationProvider.get(), memberRepositoryProvider.get(), verifiedHelpProvider.get());
  }

  public static VerifiedModel_Factory create(Provider<Application> applicationProvider,
      Provider<IMemberRepository> memberRepositoryProvider,
      Provider<VerifiedHelp> verifiedHelpProvider) {
    return new VerifiedModel_Factory(applicationProvider, memberRepositoryProvider, verifiedHelpProvider);
  }

  /**
   * Static path for callers that already hold the dependencies, bypassing the providers.
   */
  public static VerifiedModel newInstance(Application application,
      IMemberRepository memberRepository, VerifiedHelp verifiedHelp) {
    return new VerifiedModel(application, memberRepository, verifiedHelp);
  }
}
