/*
 * Dagger factory for DeclarationViewModel's key string; create() returns a lazily built shared
 * instance and get() delegates to provide().
 */
package com.heytap.familyguard.privacy.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeclarationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
    private static final class InstanceHolder {
        private static final DeclarationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DeclarationViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    @Override
    public String get() {
        return provide();
    }

    public static DeclarationViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        // checkNotNullFromProvides throws a NullPointerException if KeyModule.provide() returns
        // null; otherwise it passes the key through unchanged.
        return Preconditions.checkNotNullFromProvides(DeclarationViewModel_HiltModules.KeyModule.provide());
    }
}
