/*
 * Sets the memberDetailInstructionManager field of a MemberSortFragment from a Provider held since
 * construction. injectMembers asks the provider for one instance on each call and hands it to the
 * static injectMemberDetailInstructionManager. That static method does the plain field write and
 * can also be called directly with a ready instance.
 */
package com.heytap.familyguard.member;

import com.heytap.familyguard.member.manager.MemberDetailInstructionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemberSortFragment_MembersInjector implements MembersInjector<MemberSortFragment> {
  private final Provider<MemberDetailInstructionManager> memberDetailInstructionManagerProvider;

  public MemberSortFragment_MembersInjector(
      Provider<MemberDetailInstructionManager> memberDetailInstructionManagerProvider) {
    this.memberDetailInstructionManagerProvider = memberDetailInstructionManagerProvider;
  }

  public static MembersInjector<MemberSortFragment> create(
      Provider<MemberDetailInstructionManager> memberDetailInstructionManagerProvider) {
    return new MemberSortFragment_MembersInjector(memberDetailInstructionManagerProvider);
  }

  @Override
  public void injectMembers(MemberSortFragment instance) {
    // Each call makes a fresh get(), so whether fragments share one manager depends on the
    // provider's scoping, not on this class.
    injectMemberDetailInstructionManager(instance, memberDetailInstructionManagerProvider.get());
  }

  public static void injectMemberDetailInstructionManager(
      MemberSortFragment instance,
      MemberDetailInstructionManager memberDetailInstructionManager) {
    instance.memberDetailInstructionManager = memberDetailInstructionManager;
  }
}
