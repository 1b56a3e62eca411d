/*
 * Groups what registers NotificationDetailViewModel: BindsModule exposes it as a ViewModel, and
 * KeyModule returns the string key it is looked up by. Private constructors keep both holders from
 * being instantiated.
 */
package com.heytap.familyguard.notification.viewmodel;

import androidx.lifecycle.ViewModel;

public final class NotificationDetailViewModel_HiltModules {
  private NotificationDetailViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(NotificationDetailViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      // The key equals the view model's fully qualified class name.
      return "com.heytap.familyguard.notification.viewmodel.NotificationDetailViewModel";
    }
  }
}
