/*
 * Bundles two parts for MemberSecurityViewModel. KeyModule returns the view model's fully
 * qualified class name as a string, and BindsModule declares the view model as a ViewModel.
 * Private constructors prevent instantiation of every class here.
 */
package com.heytap.familyguard.member.viewmodel;

import androidx.lifecycle.ViewModel;

public final class MemberSecurityViewModel_HiltModules {
  private MemberSecurityViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.heytap.familyguard.member.viewmodel.MemberSecurityViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MemberSecurityViewModel memberSecurityViewModel);
  }
}
