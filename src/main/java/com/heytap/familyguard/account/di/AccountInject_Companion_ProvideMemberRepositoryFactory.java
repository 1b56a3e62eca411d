/*
 * Dagger Factory that obtains the IMemberRepository from AccountInject.Companion on every get(). A
 * single shared factory instance serves all callers.
 */
package com.heytap.familyguard.account.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.heytap.familyguard.account.data.IMemberRepository;

public final class AccountInject_Companion_ProvideMemberRepositoryFactory implements Factory<IMemberRepository> {
    @Override
    public IMemberRepository get() {
        return provideMemberRepository();
    }

    public static AccountInject_Companion_ProvideMemberRepositoryFactory create() {
        // InstanceHolder delays creating the singleton until this method first touches it, with
        // class-loading guaranteeing it is built once.
        return InstanceHolder.INSTANCE;
    }

    public static IMemberRepository provideMemberRepository() {
        // checkNotNullFromProvides turns a null repository into a NullPointerException at
        // provision time instead of a later failure at the point of use.
        return Preconditions.checkNotNullFromProvides(AccountInject.Companion.provideMemberRepository());
    }

    private static final class InstanceHolder {
        private static final AccountInject_Companion_ProvideMemberRepositoryFactory INSTANCE = new AccountInject_Companion_ProvideMemberRepositoryFactory();
    }
}
