package com.heytap.familyguard.health.fall;

/**
 * Implemented by the fragment's component to fill the injected fields of
 * TumbleReminderPanelFragment.
 */
public interface TumbleReminderPanelFragment_GeneratedInjector {
  void injectTumbleReminderPanelFragment(
      TumbleReminderPanelFragment tumbleReminderPanelFragment);
}
