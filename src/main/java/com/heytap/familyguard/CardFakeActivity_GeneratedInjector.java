/*
 * Declares the single call that injects a CardFakeActivity; the activity component class ActivityC
 * implements it.
 */
package com.heytap.familyguard;

public interface CardFakeActivity_GeneratedInjector {
  void injectCardFakeActivity(CardFakeActivity cardFakeActivity);
}
