package com.platform.usercenter.sdk.verifysystembasic.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean
import javax.inject.Inject

/** State shared by the verify pages of one activity: the progress dialog to show or hide. */
class SessionViewModel @Inject constructor() : ViewModel() {
    val mProgressLiveData = MutableLiveData<VerifySysProgressBean>()
}
