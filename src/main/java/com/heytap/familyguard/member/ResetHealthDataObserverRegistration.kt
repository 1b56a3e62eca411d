/*
 * Observes shareDataCode with the optional reset observer, bound to the view lifecycle.
 */
package com.heytap.familyguard.member

internal fun ShareDataPreferenceFragment.registerResetHealthDataObserver() {
    resetHealthDataObserver?.let {
        viewModel.shareDataCode.observe(viewLifecycleOwner, it)
    }
}
