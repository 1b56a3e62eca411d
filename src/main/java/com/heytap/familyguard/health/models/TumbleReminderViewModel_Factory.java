/*
 * Builds TumbleReminderViewModel instances for Dagger. The two providers are stored at
 * construction, and each get() call pulls one value from each and passes them to newInstance,
 * which calls the view model constructor directly. create() and newInstance() are static entry
 * points, so a caller can either keep a factory or build a view model from values it already
 * holds.
 */
package com.heytap.familyguard.health.models;

import dagger.internal.Factory;

import com.heytap.familyguard.account.data.IMemberRepository;
import com.heytap.familyguard.account.network.IManagerService;

import javax.inject.Provider;

public final class TumbleReminderViewModel_Factory implements Factory<TumbleReminderViewModel> {
  private final Provider<IManagerService> groupManagerServiceProvider;

  private final Provider<IMemberRepository> memberRepositoryProvider;

  public TumbleReminderViewModel_Factory(Provider<IManagerService> groupManagerServiceProvider,
      Provider<IMemberRepository> memberRepositoryProvider) {
    this.groupManagerServiceProvider = groupManagerServiceProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
  }

  @Override
  public TumbleReminderViewModel get() {
    // Each call builds a new view model, and whether the service or repository is shared depends
    // on what the providers return.
    return newInstance(groupManagerServiceProvider.get(), memberRepositoryProvider.get());
  }

  public static TumbleReminderViewModel_Factory create(
      Provider<IManagerService> groupManagerServiceProvider,
      Provider<IMemberRepository> memberRepositoryProvider) {
    return new TumbleReminderViewModel_Factory(groupManagerServiceProvider, memberRepositoryProvider);
  }

  public static TumbleReminderViewModel newInstance(IManagerService groupManagerService,
      IMemberRepository memberRepository) {
    return new TumbleReminderViewModel(groupManagerService, memberRepository);
  }
}
