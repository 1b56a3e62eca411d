/*
 * Defers construction of MemberDetailOwnerRepository until get() is called. At that point it pulls
 * a Context, an IMemberRepository and an IMemberDetailService from three stored providers. get()
 * hands their values to newInstance, which calls the repository constructor directly. create and
 * the public constructor only store the providers and resolve nothing.
 */
package com.heytap.familyguard.member.repository;

import android.content.Context;

import dagger.internal.Factory;

import com.heytap.familyguard.account.data.IMemberRepository;
import com.heytap.familyguard.member.net.IMemberDetailService;

import javax.inject.Provider;

public final class MemberDetailOwnerRepository_Factory implements Factory<
    MemberDetailOwnerRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<IMemberRepository> memberRepositoryProvider;

  private final Provider<IMemberDetailService> memberDetailServiceProvider;

  public MemberDetailOwnerRepository_Factory(Provider<Context> contextProvider,
      Provider<IMemberRepository> memberRepositoryProvider,
      Provider<IMemberDetailService> memberDetailServiceProvider) {
    this.contextProvider = contextProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
    this.memberDetailServiceProvider = memberDetailServiceProvider;
  }

  @Override
  public MemberDetailOwnerRepository get() {
    // Providers are queried in constructor-argument order on every call, and each call returns a
    // new repository. Whether the dependencies themselves are shared between repositories depends
    // only on what the providers return.
    return newInstance(contextProvider.get(), memberRepositoryProvider.get(), memberDetailServiceProvider.get());
  }

  public static MemberDetailOwnerRepository_Factory create(Provider<Context> contextProvider,
      Provider<IMemberRepository> memberRepositoryProvider,
      Provider<IMemberDetailService> memberDetailServiceProvider) {
    return new MemberDetailOwnerRepository_Factory(contextProvider, memberRepositoryProvider, memberDetailServiceProvider);
  }

  public static MemberDetailOwnerRepository newInstance(Context context,
      IMemberRepository memberRepository, IMemberDetailService memberDetailService) {
    return new MemberDetailOwnerRepository(context, memberRepository, memberDetailService);
  }
}
