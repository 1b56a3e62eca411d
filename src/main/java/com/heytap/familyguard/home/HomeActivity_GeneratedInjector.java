/*
 * Hilt_HomeActivity casts its component to this type to inject a HomeActivity.
 */
package com.heytap.familyguard.home;

public interface HomeActivity_GeneratedInjector {
  void injectHomeActivity(HomeActivity homeActivity);
}
