/*
 * Dagger factory that supplies the INetFenceService built by RepoModule.Companion, failing fast if
 * that provider returns null. get() only delegates to the static provider method, so one stateless
 * shared factory is enough.
 */
package com.heytap.familyguard.map.hilt;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.map.network.INetFenceService;

public final class RepoModule_Companion_ProviderINetFenceServiceFactory implements Factory<INetFenceService> {
    @Override
    public INetFenceService get() {
        return providerINetFenceService();
    }

    public static RepoModule_Companion_ProviderINetFenceServiceFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static INetFenceService providerINetFenceService() {
        return Preconditions.checkNotNullFromProvides(RepoModule.Companion.providerINetFenceService());
    }

    /**
     * Holder idiom: the JVM creates INSTANCE only when create() first touches this class, which
     * gives lazy, thread-safe creation without locking.
     */
    private static final class InstanceHolder {
        private static final RepoModule_Companion_ProviderINetFenceServiceFactory INSTANCE = new RepoModule_Companion_ProviderINetFenceServiceFactory();
    }
}
