/*
 * Declares the single method through which a component injects a MemberDetailOwnerFragment.
 */
package com.heytap.familyguard.member;

public interface MemberDetailOwnerFragment_GeneratedInjector {
  void injectMemberDetailOwnerFragment(MemberDetailOwnerFragment memberDetailOwnerFragment);
}
