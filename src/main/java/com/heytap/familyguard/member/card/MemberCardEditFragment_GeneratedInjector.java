/*
 * Declares the single method through which a component injects a MemberCardEditFragment.
 */
package com.heytap.familyguard.member.card;

public interface MemberCardEditFragment_GeneratedInjector {
  void injectMemberCardEditFragment(
      MemberCardEditFragment memberCardEditFragment);
}
