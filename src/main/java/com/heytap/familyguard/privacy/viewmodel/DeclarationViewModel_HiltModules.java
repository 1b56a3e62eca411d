/*
 * Hilt module pair for DeclarationViewModel: BindsModule exposes it as a ViewModel, and KeyModule
 * supplies its fully qualified class name as the string key; neither class can be instantiated.
 */
package com.heytap.familyguard.privacy.viewmodel;

import androidx.lifecycle.ViewModel;

public final class DeclarationViewModel_HiltModules {

    public static abstract class BindsModule {
        public abstract ViewModel binds(DeclarationViewModel declarationViewModel);

        private BindsModule() {
        }
    }

    public static final class KeyModule {
        public static String provide() {
            return "com.heytap.familyguard.privacy.viewmodel.DeclarationViewModel";
        }

        private KeyModule() {
        }
    }

    private DeclarationViewModel_HiltModules() {
    }
}
