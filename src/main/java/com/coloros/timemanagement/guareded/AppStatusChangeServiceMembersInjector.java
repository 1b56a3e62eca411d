package com.coloros.timemanagement.guareded;

import dagger.MembersInjector;

public final class AppStatusChangeServiceMembersInjector implements MembersInjector<AppStatusChangeService> {
  /**
   * Writes the field directly, so it must stay visible to this package.
   */
  public static void injectDependencies(AppStatusChangeService instance, AppStatusChangeManager appStatusChangeManager) {
    instance.appStatusChangeManager = appStatusChangeManager;

  }
}
