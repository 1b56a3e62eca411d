/*
 * Dagger Factory that supplies the ISystemLimitService from AccountInject.Companion and rejects
 * null results. The factory keeps no fields, so one instance is shared.
 */
package com.heytap.familyguard.account.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.syslimit.net.ISystemLimitService;

public final class AccountInject_Companion_ProvideSystemLimitServiceFactory implements Factory<ISystemLimitService> {
    @Override
    public ISystemLimitService get() {
        return provideSystemLimitService();
    }

    public static AccountInject_Companion_ProvideSystemLimitServiceFactory create() {
        // The shared instance lives in InstanceHolder and is created when that nested class is
        // first initialized, which happens on the first call here.
        return InstanceHolder.INSTANCE;
    }

    public static ISystemLimitService provideSystemLimitService() {
        // Each call asks the companion provider again, and a null service throws
        // NullPointerException instead of being returned.
        return Preconditions.checkNotNullFromProvides(AccountInject.Companion.provideSystemLimitService());
    }

    private static final class InstanceHolder {
        private static final AccountInject_Companion_ProvideSystemLimitServiceFactory INSTANCE = new AccountInject_Companion_ProvideSystemLimitServiceFactory();
    }
}
