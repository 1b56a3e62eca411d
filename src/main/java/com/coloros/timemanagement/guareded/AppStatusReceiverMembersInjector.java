package com.coloros.timemanagement.guareded;

import dagger.MembersInjector;

public final class AppStatusReceiverMembersInjector implements MembersInjector<AppStatusReceiver> {
  /**
   * Writes the field directly, so it must stay visible to this package.
   */
  public static void injectDependencies(AppStatusReceiver instance, AppStatusChangeManager appStatusChangeManager) {
    instance.appStatusChangeManager = appStatusChangeManager;

  }
}
