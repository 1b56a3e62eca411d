/*
 * Returns the fragment it was built with, unchanged, on every invocation.
 */
package com.heytap.familyguard.member

import androidx.fragment.app.Fragment

class MemberDetailFragmentViewModelsFragmentProducer(private val thisViewModels: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return thisViewModels
    }

}
