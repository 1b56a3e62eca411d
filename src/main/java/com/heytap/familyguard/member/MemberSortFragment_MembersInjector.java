package com.heytap.familyguard.member;

import com.heytap.familyguard.member.manager.MemberDetailInstructionManager;

import qd.b_2;

import ue.a_2;

/**
 * Sets the instruction manager on a MemberSortFragment. The field is assigned directly, so it must
 * stay non-private.
 */
public final class MemberSortFragment_MembersInjector implements b_2<MemberSortFragment> {
  private final a_2<MemberDetailInstructionManager> memberDetailInstructionManagerProvider;

  public MemberSortFragment_MembersInjector(
      a_2<MemberDetailInstructionManager> memberDetailInstructionManagerProvider) {
    this.memberDetailInstructionManagerProvider = memberDetailInstructionManagerProvider;
  }

  public static b_2<MemberSortFragment> create(
      a_2<MemberDetailInstructionManager> memberDetailInstructionManagerProvider) {
    return new MemberSortFragment_MembersInjector(memberDetailInstructionManagerProvider);
  }

  @Override
  public void injectMembers(MemberSortFragment instance) {
    // get() runs on every injectMembers call, so repeated injection reads the provider again.
    injectMemberDetailInstructionManager(instance, memberDetailInstructionManagerProvider.get());
  }

  /**
   * Static so that a fragment can be given an existing manager directly.
   */
  public static void injectMemberDetailInstructionManager(
      MemberSortFragment instance,
      MemberDetailInstructionManager memberDetailInstructionManager) {
    instance.memberDetailInstructionManager = memberDetailInstructionManager;
  }
}
