/*
 * Delegates to reconstructDataAndInvalidate without switching threads, so callers must pick the
 * dispatcher.
 */
package com.heytap.familyguard.home.viewmodel

internal fun HomeViewModel.reconstructDataAndInvalidateOnMain() {
    reconstructDataAndInvalidate()
}
