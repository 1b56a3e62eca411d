/*
 * Declares the call that injects a FakeActivity; ActivityC implements it alongside the other
 * activity injectors.
 */
package com.heytap.familyguard;

public interface FakeActivity_GeneratedInjector {
  void injectFakeActivity(FakeActivity fakeActivity);
}
