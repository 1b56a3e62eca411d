/*
 * Repository that passes each child-account URL query straight to the remote data source, so the
 * LiveData returned is the one that source fills; no caching happens here.
 */
package com.platform.usercenter.sdk.verifysystembasic.repository

import androidx.lifecycle.LiveData
import com.platform.usercenter.basic.core.mvvm.Resource
import com.platform.usercenter.sdk.verifysystembasic.data.ChildAccountUrlData
import com.platform.usercenter.sdk.verifysystembasic.repository.remote.RemoteVerifySysBasicDataSource
import javax.inject.Inject

class VerifySysBasicRepository @Inject constructor(
    private val remoteDataSource: RemoteVerifySysBasicDataSource
) : IVerifySysBasicRepository {

    /**
     * Each call starts a fresh network request.
     */
    override fun queryChildAccountUrl(userToken: String, configKey: String): LiveData<Resource<ChildAccountUrlData>> =
        remoteDataSource.queryChildAccountUrl(userToken, configKey)
}
