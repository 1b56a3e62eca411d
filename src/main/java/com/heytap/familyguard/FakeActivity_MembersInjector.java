/*
 * Sets the assistCardClickHandler field of a FakeActivity to a lazy handle on a
 * MemberCardClickHandler: injectMembers wraps the stored provider in a Lazy and passes it to the
 * static setter, which also accepts any Lazy a caller supplies.
 */
package com.heytap.familyguard;

import com.heytap.familyguard.member.card.MemberCardClickHandler;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class FakeActivity_MembersInjector implements MembersInjector<FakeActivity> {
  private final Provider<MemberCardClickHandler> assistCardClickHandlerProvider;

  public FakeActivity_MembersInjector(
      Provider<MemberCardClickHandler> assistCardClickHandlerProvider) {
    this.assistCardClickHandlerProvider = assistCardClickHandlerProvider;
  }

  public static MembersInjector<FakeActivity> create(
      Provider<MemberCardClickHandler> assistCardClickHandlerProvider) {
    return new FakeActivity_MembersInjector(assistCardClickHandlerProvider);
  }

  @Override
  public void injectMembers(FakeActivity instance) {
    // DoubleCheck.lazy builds the handler on the first get and returns that same object
    // afterwards, so nothing is created during injection itself.
    injectAssistCardClickHandler(instance, DoubleCheck.lazy(assistCardClickHandlerProvider));
  }

  public static void injectAssistCardClickHandler(FakeActivity instance,
      Lazy<MemberCardClickHandler> assistCardClickHandler) {
    // Direct assignment, so the field can't be private or final.
    instance.assistCardClickHandler = assistCardClickHandler;
  }
}
