/*
 * Hands CaptureViewModel's key string to Dagger and rejects a null value from KeyModule.
 */
package com.heytap.familyguard.qrcode.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * One shared instance serves every request. get() fetches the key from KeyModule.provide() each
 * time.
 */
public final class CaptureViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<String> {
    /**
     * The holder class is loaded only when create() first reads INSTANCE, and class initialization
     * runs once, so one factory is ever built.
     */
    private static final class InstanceHolder {
        private static final CaptureViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CaptureViewModel_HiltModules_KeyModule_ProvideFactory();
    }

    @Override
    public String get() {
        return provide();
    }

    public static CaptureViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static String provide() {
        // checkNotNullFromProvides throws if the module returns null, so a null key never reaches
        // a consumer.
        return Preconditions.checkNotNullFromProvides(CaptureViewModel_HiltModules.KeyModule.provide());
    }
}
