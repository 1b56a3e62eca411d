package com.coloros.timemanagement.guareded;

public final class AppStatusChangeServiceMembersInjector implements qd.b_2<AppStatusChangeService> {
  /**
   * Writes the field directly, so it must stay visible to this package.
   */
  public static void injectDependencies(AppStatusChangeService instance, AppStatusChangeManager appStatusChangeManager) {
    instance.appStatusChangeManager = appStatusChangeManager;

  }
}
