package com.heytap.familyguard.health.fall;

/**
 * Called once per activity instance from inject() in Hilt_TumbleReminderActivity.
 */
public interface TumbleReminderActivity_GeneratedInjector {
  void injectTumbleReminderActivity(TumbleReminderActivity tumbleReminderActivity);
}
