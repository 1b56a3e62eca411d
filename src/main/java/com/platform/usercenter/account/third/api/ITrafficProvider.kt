/*
 * Contract for sign-in through the carrier network: init receives a context, and trafficLogin
 * returns its result as LiveData.
 */
package com.platform.usercenter.account.third.api

import android.content.Context
import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.Resource

/** Sign-in through the mobile carrier's network. */
interface ITrafficProvider {
    fun init(context: Context?)

    fun trafficLogin(): LiveData<Resource<String>>

    /**
     * Returns true unless an implementation overrides it.
     */
    fun hasTrafficLogin(): Boolean = true
}
