/*
 * Dagger Factory that returns the ILoginService from AccountInject.Companion, rejecting null. The
 * factory holds no state, so a single shared instance is used for every caller.
 */
package com.heytap.familyguard.account.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.login.network.ILoginService;

public final class AccountInject_Companion_ProvideILoginServiceFactory implements Factory<ILoginService> {
    @Override
    public ILoginService get() {
        return provideILoginService();
    }

    public static AccountInject_Companion_ProvideILoginServiceFactory create() {
        // The holder class is loaded on first use, so the shared instance is created lazily and
        // only once.
        return InstanceHolder.INSTANCE;
    }

    public static ILoginService provideILoginService() {
        // checkNotNullFromProvides throws NullPointerException if the provider method returns
        // null, so callers never receive null.
        return Preconditions.checkNotNullFromProvides(AccountInject.Companion.provideILoginService());
    }

    private static final class InstanceHolder {
        private static final AccountInject_Companion_ProvideILoginServiceFactory INSTANCE = new AccountInject_Companion_ProvideILoginServiceFactory();
    }
}
