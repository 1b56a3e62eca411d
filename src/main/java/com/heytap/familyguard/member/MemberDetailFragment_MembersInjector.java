/*
 * Sets the memberDetailInstructionManager field of a MemberDetailFragment from a Provider held
 * since construction. injectMembers asks the provider for one instance on each call and hands it
 * to the static injectMemberDetailInstructionManager. That static method does the plain field
 * write and can also be called directly with a ready instance.
 */
package com.heytap.familyguard.member;

import com.heytap.familyguard.member.manager.MemberDetailInstructionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemberDetailFragment_MembersInjector implements MembersInjector<MemberDetailFragment> {
  private final Provider<MemberDetailInstructionManager> memberDetailInstructionManagerProvider;

  public MemberDetailFragment_MembersInjector(
      Provider<MemberDetailInstructionManager> memberDetailInstructionManagerProvider) {
    this.memberDetailInstructionManagerProvider = memberDetailInstructionManagerProvider;
  }

  public static MembersInjector<MemberDetailFragment> create(
      Provider<MemberDetailInstructionManager> memberDetailInstructionManagerProvider) {
    return new MemberDetailFragment_MembersInjector(memberDetailInstructionManagerProvider);
  }

  @Override
  public void injectMembers(MemberDetailFragment instance) {
    // Each call makes a fresh get(), so whether fragments share one manager depends on the
    // provider's scoping, not on this class.
    injectMemberDetailInstructionManager(instance, memberDetailInstructionManagerProvider.get());
  }

  public static void injectMemberDetailInstructionManager(
      MemberDetailFragment instance,
      MemberDetailInstructionManager memberDetailInstructionManager) {
    instance.memberDetailInstructionManager = memberDetailInstructionManager;
  }
}
