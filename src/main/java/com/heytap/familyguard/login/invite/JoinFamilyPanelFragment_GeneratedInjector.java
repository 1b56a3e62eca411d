package com.heytap.familyguard.login.invite;

public interface JoinFamilyPanelFragment_GeneratedInjector {
  /**
   * Single entry point for injecting one JoinFamilyPanelFragment instance.
   */
  void injectJoinFamilyPanelFragment(JoinFamilyPanelFragment joinFamilyPanelFragment);
}
