/*
 * Fills the verifiedHelp field of a NotificationDetailFragment. injectMembers asks the stored
 * provider for a value on each call and assigns it through the static injectVerifiedHelp. Other
 * code can call injectVerifiedHelp directly when it already holds a value.
 */
package com.heytap.familyguard.notification.ui;

import com.heytap.familyguard.common.utils.VerifiedHelp;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class NotificationDetailFragment_MembersInjector implements MembersInjector<NotificationDetailFragment> {
  private final Provider<VerifiedHelp> verifiedHelpProvider;

  public NotificationDetailFragment_MembersInjector(Provider<VerifiedHelp> verifiedHelpProvider) {
    this.verifiedHelpProvider = verifiedHelpProvider;
  }

  public static MembersInjector<NotificationDetailFragment> create(
      Provider<VerifiedHelp> verifiedHelpProvider) {
    return new NotificationDetailFragment_MembersInjector(verifiedHelpProvider);
  }

  @Override
  public void injectMembers(NotificationDetailFragment instance) {
    injectVerifiedHelp(instance, verifiedHelpProvider.get());
  }

  public static void injectVerifiedHelp(NotificationDetailFragment instance,
      VerifiedHelp verifiedHelp) {
    // The field is written directly, so it must stay non-private and visible to this package.
    instance.verifiedHelp = verifiedHelp;
  }
}
