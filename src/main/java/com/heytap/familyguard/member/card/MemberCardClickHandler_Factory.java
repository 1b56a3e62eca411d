/*
 * Builds MemberCardClickHandler objects from an Activity provider and a MemberDetailRepository
 * provider. get() pulls one value from each provider and passes them to newInstance, the only
 * place that calls the constructor. create() just wraps the two providers and does not resolve
 * them.
 */
package com.heytap.familyguard.member.card;

import android.app.Activity;

import dagger.internal.Factory;

import com.heytap.familyguard.member.repository.MemberDetailRepository;

import javax.inject.Provider;

public final class MemberCardClickHandler_Factory implements Factory<MemberCardClickHandler> {
  private final Provider<Activity> activityProvider;

  private final Provider<MemberDetailRepository> memberRepositoryProvider;

  public MemberCardClickHandler_Factory(Provider<Activity> activityProvider,
      Provider<MemberDetailRepository> memberRepositoryProvider) {
    this.activityProvider = activityProvider;
    this.memberRepositoryProvider = memberRepositoryProvider;
  }

  @Override
  public MemberCardClickHandler get() {
    // The activity is fetched before the repository, so that is the order in which the two
    // providers run.
    return newInstance(activityProvider.get(), memberRepositoryProvider.get());
  }

  public static MemberCardClickHandler_Factory create(Provider<Activity> activityProvider,
      Provider<MemberDetailRepository> memberRepositoryProvider) {
    return new MemberCardClickHandler_Factory(activityProvider, memberRepositoryProvider);
  }

  public static MemberCardClickHandler newInstance(Activity activity,
      MemberDetailRepository memberRepository) {
    return new MemberCardClickHandler(activity, memberRepository);
  }
}
