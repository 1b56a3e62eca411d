/*
 * Dagger Factory for IManagerService that delegates each request to
 * AccountInject.Companion.provideManagerService. It is stateless, so one lazily created instance
 * serves all callers.
 */
package com.heytap.familyguard.account.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.account.network.IManagerService;

public final class AccountInject_Companion_ProvideManagerServiceFactory implements Factory<IManagerService> {
    @Override
    public IManagerService get() {
        return provideManagerService();
    }

    public static AccountInject_Companion_ProvideManagerServiceFactory create() {
        // The instance comes from InstanceHolder, so it is built only when create() is first
        // called.
        return InstanceHolder.INSTANCE;
    }

    public static IManagerService provideManagerService() {
        // Rejects a null result from the provider with NullPointerException, so injected
        // IManagerService values are never null.
        return Preconditions.checkNotNullFromProvides(AccountInject.Companion.provideManagerService());
    }

    private static final class InstanceHolder {
        private static final AccountInject_Companion_ProvideManagerServiceFactory INSTANCE = new AccountInject_Companion_ProvideManagerServiceFactory();
    }
}
