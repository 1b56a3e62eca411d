/*
 * Single-method callback whose onBackPressed() reports its outcome as a boolean.
 */
package com.heytap.familyguard.dorretra.ui;

public interface OnBackPressedCallback {
    boolean onBackPressed();
}
