/*
 * View model the verify pages use to fetch the child-account URL; each call goes to the repository
 * and returns its LiveData, so a new request starts per call and no result is kept here between
 * calls.
 */
package com.platform.usercenter.sdk.verifysystembasic.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.sdk.verifysystembasic.data.ChildAccountUrlData
import com.platform.usercenter.sdk.verifysystembasic.repository.IVerifySysBasicRepository

class VerifySysBasicViewModel(
    private val mRepository: IVerifySysBasicRepository,
    private val mProtocolHelper: ProtocolHelper
) : ViewModel() {

    fun queryChildAccountUrl(userToken: String, configKey: String): LiveData<Resource<ChildAccountUrlData>> =
        mRepository.queryChildAccountUrl(userToken, configKey)
}
