/*
 * Dagger factory for DeclarationRepo. create() returns one shared stateless instance, built lazily
 * by the holder class, while get() and newInstance() construct a new repository on every call.
 */
package com.heytap.familyguard.privacy.data;

import dagger.internal.Factory;

public final class DeclarationRepo_Factory implements Factory<DeclarationRepo> {
    private static final class InstanceHolder {
        private static final DeclarationRepo_Factory INSTANCE = new DeclarationRepo_Factory();
    }

    @Override
    public DeclarationRepo get() {
        return newInstance();
    }

    public static DeclarationRepo_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static DeclarationRepo newInstance() {
        return new DeclarationRepo();
    }
}
