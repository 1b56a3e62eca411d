/*
 * Sends login and member-info requests to their services and returns the raw Retrofit responses,
 * so callers must check the HTTP status and body themselves. It also stores the security URLs from
 * a login response in the local database. Both suspend methods are marked for worker threads.
 * Saving runs as a separate coroutine, so the caller does not wait for the write.
 */
package com.heytap.familyguard.login.data

import androidx.annotation.WorkerThread
import com.heytap.familyguard.account.data.IMemberRepository
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.database.dao.SecurityDao
import com.heytap.familyguard.common.database.entity.Security
import com.heytap.familyguard.common.member.bean.MemberBasicInfoResponse
import com.heytap.familyguard.common.member.bean.MemberOriginInfoRequest
import com.heytap.familyguard.login.entity.LoginRequestParams
import com.heytap.familyguard.login.entity.LoginResponse
import com.heytap.familyguard.login.network.ILoginService
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import retrofit2.Response

class LoginRepo(
    private val loginService: ILoginService,
    private val memberRepo: IMemberRepository,
    private val securityDao: SecurityDao
) {

    @WorkerThread
    suspend fun getUserAvatarUrl(request: MemberOriginInfoRequest): Response<BaseResponse<MemberBasicInfoResponse>> {
        return memberRepo.getMemberBasicInfo(request)
    }

    @WorkerThread
    suspend fun login(params: LoginRequestParams): Response<BaseResponse<LoginResponse>> {
        return loginService.requestLogin(params)
    }

    fun saveSecurityInfo(loginResponse: LoginResponse) {
        // GlobalScope.launch returns at once and runs the insert on Dispatchers.Default, so this
        // method returns before the row is written and nothing is returned to report the result.
        GlobalScope.launch {
            // Every save passes the same first argument "1" to Security, with the home and all
            // URLs taken unchanged from the response.
            securityDao.insertSecurityInfo(Security("1", loginResponse.securityHomeUrl, loginResponse.securityAllUrl))
        }
    }
}
