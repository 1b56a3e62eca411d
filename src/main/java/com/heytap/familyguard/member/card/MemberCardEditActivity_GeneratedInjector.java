/*
 * Declares the single method through which a component injects a MemberCardEditActivity.
 */
package com.heytap.familyguard.member.card;

public interface MemberCardEditActivity_GeneratedInjector {
  void injectMemberCardEditActivity(
      MemberCardEditActivity memberCardEditActivity);
}
