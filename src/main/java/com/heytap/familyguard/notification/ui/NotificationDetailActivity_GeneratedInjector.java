/*
 * Declares the component method that inject casts to in order to fill a
 * NotificationDetailActivity.
 */
package com.heytap.familyguard.notification.ui;

public interface NotificationDetailActivity_GeneratedInjector {
  void injectNotificationDetailActivity(NotificationDetailActivity notificationDetailActivity);
}
