/*
 * Declares the single method through which a component injects a MemberSortFragment.
 */
package com.heytap.familyguard.member;

public interface MemberSortFragment_GeneratedInjector {
  void injectMemberSortFragment(MemberSortFragment memberSortFragment);
}
