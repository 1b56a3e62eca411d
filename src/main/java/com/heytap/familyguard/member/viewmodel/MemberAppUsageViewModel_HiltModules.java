/*
 * Holds two parts for MemberAppUsageViewModel. KeyModule returns the view model's fully qualified
 * class name as a string key, and BindsModule declares the view model as a ViewModel. Private
 * constructors block instantiation of all three classes.
 */
package com.heytap.familyguard.member.viewmodel;

import androidx.lifecycle.ViewModel;

public final class MemberAppUsageViewModel_HiltModules {
  private MemberAppUsageViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.heytap.familyguard.member.viewmodel.MemberAppUsageViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MemberAppUsageViewModel memberAppUsageViewModel);
  }
}
