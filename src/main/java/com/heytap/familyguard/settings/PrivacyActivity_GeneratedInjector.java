/*
 * Declares one method that performs member injection into a PrivacyActivity.
 */
package com.heytap.familyguard.settings;

public interface PrivacyActivity_GeneratedInjector {
  void injectPrivacyActivity(PrivacyActivity privacyActivity);
}
