package com.heytap.familyguard.member.card.repository;

import android.content.Context;

import ce.d_2;

import ue.a_2;

/**
 * Each get() builds a new MemberCardEditRepository with whatever Context the provider returns at
 * that moment.
 */
public final class MemberCardEditRepository_Factory implements d_2<MemberCardEditRepository> {
  private final a_2<Context> contextProvider;

  public MemberCardEditRepository_Factory(a_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MemberCardEditRepository get() {
    return newInstance(contextProvider.get());
  }

  public static MemberCardEditRepository_Factory create(a_2<Context> contextProvider) {
    return new MemberCardEditRepository_Factory(contextProvider);
  }

  public static MemberCardEditRepository newInstance(Context context) {
    return new MemberCardEditRepository(context);
  }
}
