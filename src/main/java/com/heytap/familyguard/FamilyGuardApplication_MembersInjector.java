/*
 * Assigns a MemberDetailInstructionManager to a FamilyGuardApplication's field. The constructor
 * keeps a Provider, and injectMembers asks it for an instance and passes that to the static
 * setter. Other code can also call the setter directly with an instance it already holds.
 */
package com.heytap.familyguard;

import com.heytap.familyguard.member.manager.MemberDetailInstructionManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FamilyGuardApplication_MembersInjector implements MembersInjector<FamilyGuardApplication> {
  private final Provider<MemberDetailInstructionManager> memberDetailInstructionManagerProvider;

  public FamilyGuardApplication_MembersInjector(
      Provider<MemberDetailInstructionManager> memberDetailInstructionManagerProvider) {
    this.memberDetailInstructionManagerProvider = memberDetailInstructionManagerProvider;
  }

  @Override
  public void injectMembers(FamilyGuardApplication instance) {
    // Each call asks for a fresh get(); whether that returns the same instance every time depends
    // on the provider supplied.
    injectMemberDetailInstructionManager(instance, memberDetailInstructionManagerProvider.get());
  }

  public static MembersInjector<FamilyGuardApplication> create(
      Provider<MemberDetailInstructionManager> memberDetailInstructionManagerProvider) {
    return new FamilyGuardApplication_MembersInjector(memberDetailInstructionManagerProvider);
  }

  public static void injectMemberDetailInstructionManager(FamilyGuardApplication instance,
      MemberDetailInstructionManager memberDetailInstructionManager) {
    instance.memberDetailInstructionManager = memberDetailInstructionManager;
  }
}
