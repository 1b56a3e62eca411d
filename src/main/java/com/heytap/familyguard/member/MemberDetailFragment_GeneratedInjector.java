/*
 * Declares a single method that takes a MemberDetailFragment in order to inject its members.
 */
package com.heytap.familyguard.member;

public interface MemberDetailFragment_GeneratedInjector {
  void injectMemberDetailFragment(MemberDetailFragment memberDetailFragment);

}
