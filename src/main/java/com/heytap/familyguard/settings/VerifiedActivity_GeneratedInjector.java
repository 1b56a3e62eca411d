/*
 * Declares one method that performs member injection into a VerifiedActivity.
 */
package com.heytap.familyguard.settings;

public interface VerifiedActivity_GeneratedInjector {
  void injectVerifiedActivity(VerifiedActivity verifiedActivity);
}
