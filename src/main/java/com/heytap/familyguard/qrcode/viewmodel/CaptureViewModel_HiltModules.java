/*
 * Holds two Dagger modules for CaptureViewModel. BindsModule binds it as a ViewModel, and
 * KeyModule supplies the string key under which that binding is found.
 */
package com.heytap.familyguard.qrcode.viewmodel;

import androidx.lifecycle.ViewModel;

public final class CaptureViewModel_HiltModules {

    public static abstract class BindsModule {
        public abstract ViewModel binds(CaptureViewModel captureViewModel);

        private BindsModule() {
        }
    }

    public static final class KeyModule {
        /**
         * The key must equal CaptureViewModel's fully qualified class name.
         */
        public static String provide() {
            return "com.heytap.familyguard.qrcode.viewmodel.CaptureViewModel";
        }

        private KeyModule() {
        }
    }

    /**
     * Private constructor: the outer class only groups the two modules.
     */
    private CaptureViewModel_HiltModules() {
    }
}
