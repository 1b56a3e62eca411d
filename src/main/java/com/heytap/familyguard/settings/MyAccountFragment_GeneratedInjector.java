package com.heytap.familyguard.settings;

/**
 * Declares the single injection entry point for MyAccountFragment.
 */
public interface MyAccountFragment_GeneratedInjector {
  void injectMyAccountFragment(MyAccountFragment myAccountFragment);
}
