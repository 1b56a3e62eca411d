/*
 * Declares the single method through which a component injects a ShareDataPreferenceFragment.
 */
package com.heytap.familyguard.member;

public interface ShareDataPreferenceFragment_GeneratedInjector {
  void injectShareDataPreferenceFragment(ShareDataPreferenceFragment shareDataPreferenceFragment);
}
