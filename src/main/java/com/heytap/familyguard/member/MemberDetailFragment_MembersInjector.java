package com.heytap.familyguard.member;

import com.heytap.familyguard.member.manager.MemberDetailInstructionManager;

import qd.b_2;

import ue.a_2;

/**
 * Sets the instruction manager on a MemberDetailFragment. The field is assigned directly, so it
 * must not become private.
 */
public final class MemberDetailFragment_MembersInjector implements b_2<MemberDetailFragment> {
  private final a_2<MemberDetailInstructionManager> memberDetailInstructionManagerProvider;

  public MemberDetailFragment_MembersInjector(
      a_2<MemberDetailInstructionManager> memberDetailInstructionManagerProvider) {
    this.memberDetailInstructionManagerProvider = memberDetailInstructionManagerProvider;
  }

  public static b_2<MemberDetailFragment> create(
      a_2<MemberDetailInstructionManager> memberDetailInstructionManagerProvider) {
    return new MemberDetailFragment_MembersInjector(memberDetailInstructionManagerProvider);
  }

  @Override
  public void injectMembers(MemberDetailFragment instance) {
    // get() is called on every injectMembers call, so each injection reads the provider again.
    injectMemberDetailInstructionManager(instance, memberDetailInstructionManagerProvider.get());
  }

  /**
   * Static so that a fragment can be given a manager the caller already holds.
   */
  public static void injectMemberDetailInstructionManager(
      MemberDetailFragment instance,
      MemberDetailInstructionManager memberDetailInstructionManager) {
    instance.memberDetailInstructionManager = memberDetailInstructionManager;
  }
}
