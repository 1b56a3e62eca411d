/*
 * Dagger factory that builds a DeclarationViewModel from an Application and a DeclarationRepo.
 */
package com.heytap.familyguard.privacy.viewmodel;

import android.app.Application;

import dagger.internal.Factory;

import com.heytap.familyguard.privacy.data.DeclarationRepo;

import javax.inject.Provider;

public final class DeclarationViewModel_Factory implements Factory<DeclarationViewModel> {
    private final Provider<Application> applicationProvider;
    private final Provider<DeclarationRepo> declarationRepoProvider;

    public DeclarationViewModel_Factory(Provider<Application> provider, Provider<DeclarationRepo> provider2) {
        this.applicationProvider = provider;
        this.declarationRepoProvider = provider2;
    }

    @Override
    public DeclarationViewModel get() {
        // Both providers are queried on every call, so each new view model receives whatever
        // instances they supply at that moment.
        return newInstance(this.applicationProvider.get(), this.declarationRepoProvider.get());
    }

    public static DeclarationViewModel_Factory create(Provider<Application> provider, Provider<DeclarationRepo> provider2) {
        // Unlike the no-argument factories, a new factory is made on each call because it holds
        // its own providers.
        return new DeclarationViewModel_Factory(provider, provider2);
    }

    public static DeclarationViewModel newInstance(Application application, DeclarationRepo declarationRepo) {
        return new DeclarationViewModel(application, declarationRepo);
    }
}
