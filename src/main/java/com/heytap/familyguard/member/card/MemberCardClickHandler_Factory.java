package com.heytap.familyguard.member.card;

import android.app.Activity;

import ce.d_2;

import com.heytap.familyguard.member.repository.MemberDetailRepository;

import ue.a_2;

/**
 * Builds a MemberCardClickHandler from an Activity and a MemberDetailRepository. Each get() draws
 * both from their providers, so every call yields a new handler.
 */
public final class MemberCardClickHandler_Factory implements d_2<MemberCardClickHandler> {
  private final a_2<Activity> activityProvider;

  private final a_2<MemberDetailRepository> memberRepositoryProvider;

  public MemberCardClickHandler_Factory(a_2<Activity> activityProvider,
      a_2<MemberDetailRepository> memberRepositoryProvider) {
    this.activityProvider = activityProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
  }

  @Override
  public MemberCardClickHandler get() {
    return newInstance(activityProvider.get(), memberRepositoryProvider.get());
  }

  public static MemberCardClickHandler_Factory create(a_2<Activity> activityProvider,
      a_2<MemberDetailRepository> memberRepositoryProvider) {
    return new MemberCardClickHandler_Factory(activityProvider, memberRepositoryProvider);
  }

  /**
   * Builds a handler straight from values already in hand, without going through the providers.
   */
  public static MemberCardClickHandler newInstance(Activity activity,
      MemberDetailRepository memberRepository) {
    return new MemberCardClickHandler(activity, memberRepository);
  }
}
