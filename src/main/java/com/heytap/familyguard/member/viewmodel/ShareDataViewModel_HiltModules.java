package com.heytap.familyguard.member.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Holder for the view model's binding and key modules. It is never instantiated, because every
 * constructor is private.
 */
public final class ShareDataViewModel_HiltModules {
  private ShareDataViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ShareDataViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key is the view model's fully qualified class name. Keep it in step if the class is
     * moved or renamed.
     */
    public static String provide() {
      return "com.heytap.familyguard.member.viewmodel.ShareDataViewModel";
    }
  }
}
