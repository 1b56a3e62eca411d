package com.heytap.familyguard.settings;

/**
 * Declares the single injection entry point for AboutActivity.
 */
public interface AboutActivity_GeneratedInjector {
  void injectAboutActivity(AboutActivity aboutActivity);
}
