/*
 * Sets the appStatusChangeManager field of an AppStatusReceiver: injectMembers fetches a manager
 * from the provider on each call and passes it to injectDependencies, which only assigns the
 * field.
 */
package com.coloros.timemanagement.guareded;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AppStatusReceiverMembersInjector implements MembersInjector<AppStatusReceiver> {
  private final Provider<AppStatusChangeManager> appStatusChangeManagerProvider;

  public AppStatusReceiverMembersInjector(Provider<AppStatusChangeManager> appStatusChangeManagerProvider) {
    this.appStatusChangeManagerProvider = appStatusChangeManagerProvider;
  }

  @Override
  public void injectMembers(AppStatusReceiver instance) {
    injectDependencies(instance, appStatusChangeManagerProvider.get());
  }

  public static void injectDependencies(AppStatusReceiver instance, AppStatusChangeManager appStatusChangeManager) {
    instance.appStatusChangeManager = appStatusChangeManager;

  }
}
