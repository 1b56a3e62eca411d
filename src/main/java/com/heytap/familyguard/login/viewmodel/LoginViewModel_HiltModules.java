/*
 * Hilt modules for LoginViewModel: BindsModule binds it as a ViewModel, and KeyModule supplies the
 * string key it is found by.
 */
package com.heytap.familyguard.login.viewmodel;

import androidx.lifecycle.ViewModel;

public final class LoginViewModel_HiltModules {
  private LoginViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LoginViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The key is LoginViewModel's fully qualified class name, so it must change if that class
     * moves or is renamed.
     */
    public static String provide() {
      return "com.heytap.familyguard.login.viewmodel.LoginViewModel";
    }
  }
}
