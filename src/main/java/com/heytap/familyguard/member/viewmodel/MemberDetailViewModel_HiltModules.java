/*
 * Holds the key and binding parts for MemberDetailViewModel. KeyModule returns its fully qualified
 * class name as a string, and BindsModule declares it as a ViewModel. Private constructors forbid
 * instantiation.
 */
package com.heytap.familyguard.member.viewmodel;

import androidx.lifecycle.ViewModel;

public final class MemberDetailViewModel_HiltModules {
  private MemberDetailViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.heytap.familyguard.member.viewmodel.MemberDetailViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MemberDetailViewModel memberDetailViewModel);
  }
}
