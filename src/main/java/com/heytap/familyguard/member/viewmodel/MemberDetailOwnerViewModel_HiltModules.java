/*
 * Bundles the pieces for MemberDetailOwnerViewModel. KeyModule returns the view model's fully
 * qualified class name as its string key, and BindsModule declares the view model as a ViewModel.
 * Private constructors stop any of these classes from being instantiated.
 */
package com.heytap.familyguard.member.viewmodel;

import androidx.lifecycle.ViewModel;

public final class MemberDetailOwnerViewModel_HiltModules {
  private MemberDetailOwnerViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.heytap.familyguard.member.viewmodel.MemberDetailOwnerViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MemberDetailOwnerViewModel memberDetailOwnerViewModel);
  }
}
