/*
 * Contract the view model uses to fetch a child-account URL as an observable Resource for a user
 * token and config key.
 */
package com.platform.usercenter.sdk.verifysystembasic.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.sdk.verifysystembasic.data.ChildAccountUrlData

interface IVerifySysBasicRepository {
    fun queryChildAccountUrl(userToken: String, configKey: String): LiveData<Resource<ChildAccountUrlData>>
}
