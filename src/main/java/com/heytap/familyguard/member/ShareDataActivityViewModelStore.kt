/*
 * Exposes the host activity's view-model store; requireActivity throws if the fragment is
 * detached.
 */
package com.heytap.familyguard.member

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal fun Fragment.activityViewModelStore(): ViewModelStore =
    requireActivity().viewModelStore
