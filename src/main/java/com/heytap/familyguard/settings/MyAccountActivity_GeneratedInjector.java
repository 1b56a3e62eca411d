package com.heytap.familyguard.settings;

/**
 * Declares the single injection entry point for MyAccountActivity.
 */
public interface MyAccountActivity_GeneratedInjector {
  void injectMyAccountActivity(MyAccountActivity myAccountActivity);
}
