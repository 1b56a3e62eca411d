/*
 * Builds NotificationDetailViewModel from three dependencies held as providers. The constructor
 * and create only store the providers and resolve nothing. get asks each provider in a fixed order
 * (manager service, member repository, health repository) and passes the results to newInstance.
 * newInstance calls the constructor, so every get returns a new view model. Callers that already
 * hold the three values can call newInstance directly.
 */
package com.heytap.familyguard.notification.viewmodel;

import dagger.internal.Factory;

import com.heytap.familyguard.account.data.IMemberRepository;
import com.heytap.familyguard.account.network.IManagerService;
import com.heytap.familyguard.health.data.HealthRepo;

import javax.inject.Provider;

public final class NotificationDetailViewModel_Factory implements Factory<NotificationDetailViewModel> {
  private final Provider<IManagerService> groupManagerServiceProvider;

  private final Provider<IMemberRepository> memberRepositoryProvider;

  private final Provider<HealthRepo> healthRepoProvider;

  public NotificationDetailViewModel_Factory(
      Provider<IManagerService> groupManagerServiceProvider,
      Provider<IMemberRepository> memberRepositoryProvider,
      Provider<HealthRepo> healthRepoProvider) {
    this.groupManagerServiceProvider = groupManagerServiceProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
    this.healthRepoProvider = healthRepoProvider;
  }

  @Override
  public NotificationDetailViewModel get() {
    // No dependency is obtained until here, and each call draws its values from the providers
    // again.
    return newInstance(groupManagerServiceProvider.get(), memberRepositoryProvider.get(), healthRepoProvider.get());
  }

  public static NotificationDetailViewModel_Factory create(
      Provider<IManagerService> groupManagerServiceProvider,
      Provider<IMemberRepository> memberRepositoryProvider,
      Provider<HealthRepo> healthRepoProvider) {
    return new NotificationDetailViewModel_Factory(groupManagerServiceProvider, memberRepositoryProvider, healthRepoProvider);
  }

  public static NotificationDetailViewModel newInstance(IManagerService groupManagerService,
      IMemberRepository memberRepository, HealthRepo healthRepo) {
    return new NotificationDetailViewModel(groupManagerService, memberRepository, healthRepo);
  }
}
