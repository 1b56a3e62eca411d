/*
 * Declares the component method that injects members into a NotificationDetailFragment.
 */
package com.heytap.familyguard.notification.ui;

public interface NotificationDetailFragment_GeneratedInjector {
  void injectNotificationDetailFragment(NotificationDetailFragment notificationDetailFragment);
}
