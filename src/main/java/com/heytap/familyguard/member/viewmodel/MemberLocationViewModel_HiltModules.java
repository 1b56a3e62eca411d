/*
 * Contains two parts for MemberLocationViewModel. KeyModule returns its fully qualified class name
 * as a string key, and BindsModule declares it as a ViewModel. Private constructors block
 * instantiation of all three classes.
 */
package com.heytap.familyguard.member.viewmodel;

import androidx.lifecycle.ViewModel;

public final class MemberLocationViewModel_HiltModules {
  private MemberLocationViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.heytap.familyguard.member.viewmodel.MemberLocationViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MemberLocationViewModel memberLocationViewModel);
  }
}
