/*
 * Same shape as FragmentProvider: a function that returns the fragment it was built with.
 */
package com.heytap.familyguard.member

import androidx.fragment.app.Fragment

class FragmentProviderSecond(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
