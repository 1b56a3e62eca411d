package com.heytap.familyguard.login.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * One shared instance serves every request. get() fetches the key from KeyModule.provide() each
 * time.
 */
public final class LoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
    private static final class InstanceHolder {
        private static final LoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LoginViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    @Override
    public String get() {
        return provide();
    }

    public static LoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        return Preconditions.checkNotNullFromProvides(LoginViewModel_HiltModules.KeyModule.provide());
    }
}
