package com.heytap.familyguard.receiver;

import com.heytap.familyguard.home.repository.HomeRepo;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills AppInstallReceiver's homeRepo field from the provider given at construction.
 */
public final class AppInstallReceiver_MembersInjector implements MembersInjector<AppInstallReceiver> {
  private final Provider<HomeRepo> homeRepoProvider;

  public AppInstallReceiver_MembersInjector(Provider<HomeRepo> homeRepoProvider) {
    this.homeRepoProvider = homeRepoProvider;
  }

  public static MembersInjector<AppInstallReceiver> create(Provider<HomeRepo> homeRepoProvider) {
    return new AppInstallReceiver_MembersInjector(homeRepoProvider);
  }

  @Override
  public void injectMembers(AppInstallReceiver instance) {
    injectHomeRepo(instance, homeRepoProvider.get());
  }

  /**
   * Assigns the field directly, so the field cannot be private in AppInstallReceiver.
   */
  public static void injectHomeRepo(AppInstallReceiver instance, HomeRepo homeRepo) {
    instance.homeRepo = homeRepo;
  }
}
