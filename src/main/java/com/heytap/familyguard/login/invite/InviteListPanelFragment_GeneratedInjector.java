package com.heytap.familyguard.login.invite;

public interface InviteListPanelFragment_GeneratedInjector {
  /**
   * Single entry point for injecting one InviteListPanelFragment instance.
   */
  void injectInviteListPanelFragment(InviteListPanelFragment inviteListPanelFragment);
}
