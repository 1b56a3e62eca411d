/*
 * Declares the call that injects a FamilyGuardApplication; SingletonC implements it.
 */
package com.heytap.familyguard;

public interface FamilyGuardApplication_GeneratedInjector {
  void injectFamilyGuardApplication(FamilyGuardApplication familyGuardApplication);
}
