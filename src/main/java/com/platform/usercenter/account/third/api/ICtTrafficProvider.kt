package com.platform.usercenter.account.third.api

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.Resource

/** Carrier sign-in module for the carriers that pre-log in by operator code. */
interface ICtTrafficProvider {
    fun requestPreLogin(operatorType: String): LiveData<Resource<String>>
}
