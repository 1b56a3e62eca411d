/*
 * Supplies InviteNotificationManager through Dagger's Factory interface. Each get() delegates to
 * the static provider method, which asks AppInject.INSTANCE again and fails with
 * NullPointerException if the value is null.
 */
package com.heytap.familyguard.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.account.route.InviteNotificationManager;

public final class AppInject_ProvideInviteNotificationManagerFactory implements Factory<InviteNotificationManager> {
  @Override
  public InviteNotificationManager get() {
    return provideInviteNotificationManager();
  }

  /**
   * The factory holds no state, so one lazily built instance from the holder serves every caller.
   */
  public static AppInject_ProvideInviteNotificationManagerFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static InviteNotificationManager provideInviteNotificationManager() {
    return Preconditions.checkNotNullFromProvides(AppInject.INSTANCE.provideInviteNotificationManager());
  }

  private static final class InstanceHolder {
    private static final AppInject_ProvideInviteNotificationManagerFactory INSTANCE = new AppInject_ProvideInviteNotificationManagerFactory();
  }
}
