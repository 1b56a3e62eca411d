/*
 * Gives a fragment its host activity's default view-model factory for activity-scoped view models.
 */
package com.heytap.familyguard.member

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

internal fun Fragment.activityViewModelFactory(): ViewModelProvider.Factory =
    requireActivity().defaultViewModelProviderFactory
