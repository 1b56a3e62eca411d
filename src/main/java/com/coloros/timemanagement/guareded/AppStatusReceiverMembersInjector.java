package com.coloros.timemanagement.guareded;

public final class AppStatusReceiverMembersInjector implements qd.b_2<AppStatusReceiver> {
  /**
   * Writes the field directly, so it must stay visible to this package.
   */
  public static void injectDependencies(AppStatusReceiver instance, AppStatusChangeManager appStatusChangeManager) {
    instance.appStatusChangeManager = appStatusChangeManager;

  }
}
