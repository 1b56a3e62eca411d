/*
 * Builds FakeViewModel instances from three providers: an Application, a MemberDetailRepository
 * and a LoginRepo. get pulls one value from each provider on every call and passes them to
 * newInstance, so each call yields a new view model; newInstance alone serves callers that already
 * hold the three objects.
 */
package com.heytap.familyguard;

import android.app.Application;

import com.heytap.familyguard.login.data.LoginRepo;
import com.heytap.familyguard.member.repository.MemberDetailRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FakeViewModel_Factory implements Factory<FakeViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<MemberDetailRepository> memberDetailRepositoryProvider;

  private final Provider<LoginRepo> loginRepoProvider;

  public FakeViewModel_Factory(Provider<Application> applicationProvider,
      Provider<MemberDetailRepository> memberDetailRepositoryProvider,
      Provider<LoginRepo> loginRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.memberDetailRepositoryProvider = memberDetailRepositoryProvider;
    this.loginRepoProvider = loginRepoProvider;
  }

  @Override
  public FakeViewModel get() {
    // Argument order must match the FakeViewModel constructor: application, then member
    // repository, then login repo.
    return newInstance(applicationProvider.get(), memberDetailRepositoryProvider.get(), loginRepoProvider.get());
  }

  public static FakeViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<MemberDetailRepository> memberDetailRepositoryProvider,
      Provider<LoginRepo> loginRepoProvider) {
    return new FakeViewModel_Factory(applicationProvider, memberDetailRepositoryProvider, loginRepoProvider);
  }

  public static FakeViewModel newInstance(Application application,
      MemberDetailRepository memberDetailRepository, LoginRepo loginRepo) {
    return new FakeViewModel(application, memberDetailRepository, loginRepo);
  }
}
