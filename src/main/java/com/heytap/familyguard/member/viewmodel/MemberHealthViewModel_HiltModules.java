/*
 * Provides two parts for MemberHealthViewModel. KeyModule returns the class's fully qualified name
 * as a string key, and BindsModule declares the view model as a ViewModel. Private constructors
 * prevent instantiation.
 */
package com.heytap.familyguard.member.viewmodel;

import androidx.lifecycle.ViewModel;

public final class MemberHealthViewModel_HiltModules {
  private MemberHealthViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.heytap.familyguard.member.viewmodel.MemberHealthViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MemberHealthViewModel memberHealthViewModel);
  }
}
