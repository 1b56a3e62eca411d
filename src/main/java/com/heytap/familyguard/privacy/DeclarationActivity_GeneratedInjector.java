/*
 * Injection entry point that Hilt_DeclarationActivity.inject() casts its component to and calls
 * once.
 */
package com.heytap.familyguard.privacy;

public interface DeclarationActivity_GeneratedInjector {
    void injectDeclarationActivity(DeclarationActivity declarationActivity);
}
