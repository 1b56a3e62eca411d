package com.platform.usercenter.account.third.api

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.Resource

/** Carrier sign-in module for the carrier that hands out a pre-login token. */
interface ICuTrafficProvider {
    fun preGetToken(): LiveData<Resource<String>>
}
