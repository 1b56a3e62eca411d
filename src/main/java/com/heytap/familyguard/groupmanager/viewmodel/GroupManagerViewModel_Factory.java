/*
 * Creates GroupManagerViewModel instances from three providers: the Application, an
 * IMemberRepository and a ManagerRepo. get resolves all three on every call, in constructor order,
 * and hands them to newInstance, which calls the view model constructor. The static create builds
 * a factory from the providers. Whether two view models share a repository depends on how those
 * providers are scoped.
 */
package com.heytap.familyguard.groupmanager.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.account.data.IMemberRepository;
import com.heytap.familyguard.account.data.ManagerRepo;

import javax.inject.Provider;

public final class GroupManagerViewModel_Factory implements Factory<GroupManagerViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<IMemberRepository> repositoryProvider;

  private final Provider<ManagerRepo> managerRepoProvider;

  public GroupManagerViewModel_Factory(Provider<Application> applicationProvider,
      Provider<IMemberRepository> repositoryProvider,
      Provider<ManagerRepo> managerRepoProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
    this.managerRepoProvider = managerRepoProvider;
  }

  @Override
  public GroupManagerViewModel get() {
    // Providers are called in the order Application, member repository, manager repo, so one that
    // throws stops those after it from being resolved.
    return newInstance(applicationProvider.get(), repositoryProvider.get(), managerRepoProvider.get());
  }

  public static GroupManagerViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<IMemberRepository> repositoryProvider,
      Provider<ManagerRepo> managerRepoProvider) {
    return new GroupManagerViewModel_Factory(applicationProvider, repositoryProvider, managerRepoProvider);
  }

  /**
   * Takes resolved instances, so a caller that already holds the three dependencies can build the
   * view model without providers.
   */
  public static GroupManagerViewModel newInstance(Application application,
      IMemberRepository repository, ManagerRepo managerRepo) {
    return new GroupManagerViewModel(application, repository, managerRepo);
  }
}
