/*
 * Declares the hook through which Hilt_MemberDetailActivity.inject() injects a
 * MemberDetailActivity instance.
 */
package com.heytap.familyguard.member;

public interface MemberDetailActivity_GeneratedInjector {
  void injectMemberDetailActivity(MemberDetailActivity memberDetailActivity);

}
