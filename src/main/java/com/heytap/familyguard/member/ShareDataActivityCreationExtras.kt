/*
 * Supplies view-model creation extras for a fragment, preferring the caller's producer over the
 * host activity's defaults.
 */
package com.heytap.familyguard.member

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal fun Fragment.activityCreationExtras(extrasProducer: (() -> CreationExtras)?): CreationExtras =
    extrasProducer?.invoke() ?: requireActivity().defaultViewModelCreationExtras
