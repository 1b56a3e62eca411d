/*
 * Produces InviteRepo objects for Dagger from a provider of the member service.
 */
package com.heytap.familyguard.invite.data;

import dagger.internal.Factory;

import com.heytap.familyguard.account.network.IMemberService;

import javax.inject.Provider;

public final class InviteRepo_Factory implements Factory<InviteRepo> {
  private final Provider<IMemberService> memberServiceProvider;

  public InviteRepo_Factory(Provider<IMemberService> memberServiceProvider) {
    this.memberServiceProvider = memberServiceProvider;
  }

  @Override
  public InviteRepo get() {
    // The service is looked up on every call and a new repository is built each time, so two get()
    // calls return two distinct InviteRepo objects.
    return newInstance(memberServiceProvider.get());
  }

  public static InviteRepo_Factory create(Provider<IMemberService> memberServiceProvider) {
    return new InviteRepo_Factory(memberServiceProvider);
  }

  public static InviteRepo newInstance(IMemberService memberService) {
    return new InviteRepo(memberService);
  }
}
