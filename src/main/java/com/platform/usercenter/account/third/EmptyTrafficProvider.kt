/*
 * Acts as a no-op traffic login provider: init does nothing, hasTrafficLogin reports false, and
 * trafficLogin returns an AbsentLiveData built from Empty.EMPTY.
 */
package com.platform.usercenter.account.third

import android.content.Context
import androidx.lifecycle.LiveData
import com.platform.usercenter.account.third.api.ITrafficProvider
import com.platform.usercenter.basic.core.mvvm.AbsentLiveData
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.provider.Empty

class EmptyTrafficProvider : ITrafficProvider {
    override fun init(context: Context?) {
        return
    }

    override fun trafficLogin(): LiveData<Resource<String>> {
        return AbsentLiveData.create<Resource<String>>(Empty.EMPTY)
    }

    override fun hasTrafficLogin(): Boolean{
        return false
    }

}
