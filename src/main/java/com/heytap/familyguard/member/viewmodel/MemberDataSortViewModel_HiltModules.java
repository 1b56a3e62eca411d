/*
 * Gathers two parts for MemberDataSortViewModel. KeyModule hands back the class's fully qualified
 * name as a string, and BindsModule declares the view model as a plain ViewModel. Private
 * constructors keep every class here from being instantiated.
 */
package com.heytap.familyguard.member.viewmodel;

import androidx.lifecycle.ViewModel;

public final class MemberDataSortViewModel_HiltModules {
  private MemberDataSortViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "com.heytap.familyguard.member.viewmodel.MemberDataSortViewModel";
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MemberDataSortViewModel memberDataSortViewModel);
  }
}
