/*
 * Dagger Factory supplying the IMemberService returned by AccountInject.Companion. Every get()
 * call goes straight to the companion provider, and a null result is refused.
 */
package com.heytap.familyguard.account.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.account.network.IMemberService;

public final class AccountInject_Companion_ProvideIMemberServiceFactory implements Factory<IMemberService> {
    @Override
    public IMemberService get() {
        return provideIMemberService();
    }

    public static AccountInject_Companion_ProvideIMemberServiceFactory create() {
        // Returns the one instance kept by InstanceHolder, which is created lazily when that
        // holder class first loads.
        return InstanceHolder.INSTANCE;
    }

    public static IMemberService provideIMemberService() {
        // A null from the companion method raises NullPointerException here rather than reaching
        // the injected field.
        return Preconditions.checkNotNullFromProvides(AccountInject.Companion.provideIMemberService());
    }

    private static final class InstanceHolder {
        private static final AccountInject_Companion_ProvideIMemberServiceFactory INSTANCE = new AccountInject_Companion_ProvideIMemberServiceFactory();
    }
}
