/*
 * Builds DisabledTimeSettingViewModel from two injected providers plus a string chosen by the
 * caller at creation time. get resolves the Application and repository providers on every call and
 * hands them, with the string, to newInstance, which calls the view model constructor. create and
 * the public constructor do the same wiring.
 */
package com.heytap.familyguard.disabletime.viewmodels;

import android.app.Application;

import com.coloros.timemanagement.disabledtime.data.IDisabledTimeRepository;

import javax.inject.Provider;

public final class DisabledTimeSettingViewModel_Factory {
  private final Provider<Application> applicationProvider;

  private final Provider<IDisabledTimeRepository> repositoryProvider;

  public DisabledTimeSettingViewModel_Factory(Provider<Application> applicationProvider,
      Provider<IDisabledTimeRepository> repositoryProvider) {
    this.applicationProvider = applicationProvider;
    this.repositoryProvider = repositoryProvider;
  }

  public static DisabledTimeSettingViewModel_Factory create(
      Provider<Application> applicationProvider,
      Provider<IDisabledTimeRepository> repositoryProvider) {
    return new DisabledTimeSettingViewModel_Factory(applicationProvider, repositoryProvider);
  }

  /**
   * Takes ready instances rather than providers, so a caller holding the dependencies can build
   * the view model without this factory object.
   */
  public static DisabledTimeSettingViewModel newInstance(Application application,
      IDisabledTimeRepository repository, String selectMember) {
    return new DisabledTimeSettingViewModel(application, repository, selectMember);
  }

  /**
   * The Application provider is called before the repository provider; whether repeated calls
   * share instances depends on how those providers are scoped.
   */
  public DisabledTimeSettingViewModel get(String selectMember) {
    return newInstance(applicationProvider.get(), repositoryProvider.get(), selectMember);
  }
}
