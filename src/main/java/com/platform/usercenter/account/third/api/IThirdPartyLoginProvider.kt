/*
 * Contract for signing in and out through a third-party app. Each result arrives as LiveData of a
 * Resource that wraps the sign-in outcome.
 */
package com.platform.usercenter.account.third.api

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import com.platform.usercenter.account.third.ThirdType
import com.platform.usercenter.account.third.data.ThirdPartyBean
import com.platform.usercenter.basic.core.mvvm.Resource

/** Sign-in through a third-party app. */
interface IThirdPartyLoginProvider {
    /**
     * The activity may be null here but not for logout. supportType lists the kinds a provider
     * handles.
     */
    fun login(activity: FragmentActivity?, type: ThirdType): LiveData<Resource<ThirdPartyBean>>

    fun logout(activity: FragmentActivity, type: ThirdType): LiveData<Resource<ThirdPartyBean>>

    fun supportType(): MutableList<ThirdType>
}
