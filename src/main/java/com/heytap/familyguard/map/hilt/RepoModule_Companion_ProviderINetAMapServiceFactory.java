/*
 * Dagger factory that supplies the INewNetAMapService built by RepoModule.Companion, failing fast
 * if that provider returns null. get() only delegates to the static provider method, so one
 * stateless shared factory is enough.
 */
package com.heytap.familyguard.map.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.map.network.INewNetAMapService;

public final class RepoModule_Companion_ProviderINetAMapServiceFactory implements Factory<INewNetAMapService> {
    @Override
    public INewNetAMapService get() {
        return providerINetAMapService();
    }

    public static RepoModule_Companion_ProviderINetAMapServiceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static INewNetAMapService providerINetAMapService() {
        return Preconditions.checkNotNullFromProvides(RepoModule.Companion.providerINetAMapService());
    }

    /**
     * Holder idiom: the JVM creates INSTANCE only when create() first touches this class, which
     * gives lazy, thread-safe creation without locking.
     */
    private static final class InstanceHolder {
        private static final RepoModule_Companion_ProviderINetAMapServiceFactory INSTANCE = new RepoModule_Companion_ProviderINetAMapServiceFactory();
    }
}
