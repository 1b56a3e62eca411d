/*
 * Declares the single method through which a component injects a ShareDataActivity.
 */
package com.heytap.familyguard.member;

public interface ShareDataActivity_GeneratedInjector {
  void injectShareDataActivity(ShareDataActivity shareDataActivity);
}
