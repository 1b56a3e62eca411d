/*
 * Supplies MemberDetailRepository instances by reading four providers each time get() is invoked:
 * Context, ManagerRepo, IMemberRepository and IMemberDetailService. The results are passed to
 * newInstance in that order. The providers sit in final fields set once by the constructor, so a
 * factory keeps the same sources for its whole lifetime.
 */
package com.heytap.familyguard.member.repository;

import android.content.Context;

import dagger.internal.Factory;

import com.heytap.familyguard.account.data.IMemberRepository;
import com.heytap.familyguard.account.data.ManagerRepo;
import com.heytap.familyguard.member.net.IMemberDetailService;

import javax.inject.Provider;

public final class MemberDetailRepository_Factory implements Factory<MemberDetailRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<ManagerRepo> managerRepoProvider;

  private final Provider<IMemberRepository> memberRepositoryProvider;

  private final Provider<IMemberDetailService> memberDetailServiceProvider;

  public MemberDetailRepository_Factory(Provider<Context> contextProvider,
      Provider<ManagerRepo> managerRepoProvider,
      Provider<IMemberRepository> memberRepositoryProvider,
      Provider<IMemberDetailService> memberDetailServiceProvider) {
    this.contextProvider = contextProvider;
    this.managerRepoProvider = managerRepoProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
    this.memberDetailServiceProvider = memberDetailServiceProvider;
  }

  @Override
  public MemberDetailRepository get() {
    // Nothing is cached here, so two get() calls construct two separate repositories, even when
    // the providers hand back the same underlying dependencies.
    return newInstance(contextProvider.get(), managerRepoProvider.get(), memberRepositoryProvider.get(), memberDetailServiceProvider.get());
  }

  public static MemberDetailRepository_Factory create(Provider<Context> contextProvider,
      Provider<ManagerRepo> managerRepoProvider,
      Provider<IMemberRepository> memberRepositoryProvider,
      Provider<IMemberDetailService> memberDetailServiceProvider) {
    return new MemberDetailRepository_Factory(contextProvider, managerRepoProvider, memberRepositoryProvider, memberDetailServiceProvider);
  }

  /**
   * Needs no providers, for callers that already hold all four dependencies and want the
   * constructor called directly.
   */
  public static MemberDetailRepository newInstance(Context context, ManagerRepo managerRepo,
      IMemberRepository memberRepository, IMemberDetailService memberDetailService) {
    return new MemberDetailRepository(context, managerRepo, memberRepository, memberDetailService);
  }
}
