/*
 * Builds MemberCardEditRepository objects from a Context provider. get() resolves the provider on
 * every call and passes the result to newInstance, so each call yields a new repository, while
 * create() only wraps the provider without resolving it.
 */
package com.heytap.familyguard.member.card.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemberCardEditRepository_Factory implements Factory<MemberCardEditRepository> {
  private final Provider<Context> contextProvider;

  public MemberCardEditRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MemberCardEditRepository get() {
    return newInstance(contextProvider.get());
  }

  public static MemberCardEditRepository_Factory create(Provider<Context> contextProvider) {
    return new MemberCardEditRepository_Factory(contextProvider);
  }

  public static MemberCardEditRepository newInstance(Context context) {
    return new MemberCardEditRepository(context);
  }
}
