/*
 * Hands the system-reset dialog two suspend calls into the repository held by SystemLimitManager:
 * one lifts the reset limit, the other reads current limits.
 */
package com.heytap.familyguard.syslimit.resetsystem.viewmodel

import androidx.lifecycle.ViewModel
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.syslimit.SystemLimitManager
import com.heytap.familyguard.syslimit.bean.SystemLimitBean
import com.heytap.familyguard.syslimit.bean.SystemLimitUnfreezeRequestBean
import retrofit2.Response

class SystemResetDialogViewModel : ViewModel() {

    suspend fun requestSystemResetLimit(): Response<BaseResponse<Int>> {
        // The limit is named by the literal "SYSTEM_RESET", and failures are not caught here, so
        // callers must inspect the raw Response.
        return SystemLimitManager.systemLimitRepository.requestRemoveLimit(SystemLimitUnfreezeRequestBean("SYSTEM_RESET"))
    }

    suspend fun getSystemLimit(): Response<BaseResponse<SystemLimitBean>> {
        return SystemLimitManager.systemLimitRepository.getSystemLimit()
    }
}
