/*
 * Sets the appStatusChangeManager field of an AppStatusChangeService from a provider.
 * injectMembers fetches one manager per call and hands it to the static injectDependencies, which
 * generated code can also call with its own manager.
 */
package com.coloros.timemanagement.guareded;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppStatusChangeServiceMembersInjector implements MembersInjector<AppStatusChangeService> {
  private final Provider<AppStatusChangeManager> appStatusChangeManagerProvider;

  public AppStatusChangeServiceMembersInjector(Provider<AppStatusChangeManager> appStatusChangeManagerProvider) {
    this.appStatusChangeManagerProvider = appStatusChangeManagerProvider;
  }

  @Override
  public void injectMembers(AppStatusChangeService instance) {
    injectDependencies(instance, appStatusChangeManagerProvider.get());
  }

  public static void injectDependencies(AppStatusChangeService instance, AppStatusChangeManager appStatusChangeManager) {
    instance.appStatusChangeManager = appStatusChangeManager;

  }
}
