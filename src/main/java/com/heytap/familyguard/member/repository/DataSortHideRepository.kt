/*
 * Reads and writes a user's content order and hidden-content lists on the server, with both calls
 * switched to the IO dispatcher. Both requests take the family id from SingletonRepository. The
 * query hands back the raw Retrofit response for the caller to unwrap. The update stamps the
 * payload with the current time and reduces the result to a Boolean.
 */
package com.heytap.familyguard.member.repository

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.account.entity.ContentOrderVO
import com.heytap.familyguard.account.entity.RequestQuerySortedAndHideDataParams
import com.heytap.familyguard.account.entity.RequestSortedAndHideDataParams
import com.heytap.familyguard.account.network.IMemberService
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.extension.request
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.SensitiveLog
import com.heytap.familyguard.member.manager.MemberCardSortManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Response

class DataSortHideRepository(val memberService: IMemberService) {

    suspend fun querySortedHideDataFromServerSynchronized(userId: String): Response<BaseResponse<ContentOrderVO>> = withContext(
        Dispatchers.IO) {
        OppoLog.d(TAG, "query_sorted and hide data from server Synchronized")
        val queryHideData = RequestQuerySortedAndHideDataParams(
            familyId = SingletonRepository.getInstance().getFamilyId(),
            accountId = userId)
        return@withContext memberService.querySortedHideDataFromServer(queryHideData)
    }
    
    /**
     * Returns true only when the response's request extension runs its success callback, and false
     * when it runs its failure callback.
     */
    suspend fun updateSortedHideDataToServer(userId: String, displayContent: List<Int>, hiddenContent: List<Int>): Boolean = withContext(Dispatchers.IO) {
        OppoLog.d(TAG, "update hide data to server--${SensitiveLog.encryptDataSynchronized(userId)}")
        var isSyncSuccess = false
        // The same timestamp goes to MemberCardSortManager and into the payload. It is stored in
        // MemberCardSortManager before the request is sent, so it is recorded even when the upload
        // later fails.
        val uploadTime = System.currentTimeMillis()
        MemberCardSortManager.updateUploadTime(userId, uploadTime)
        // The lists are copied into new mutable lists, so later changes to the caller's lists
        // don't reach the payload.
        val updateHideData = RequestSortedAndHideDataParams(
            familyId = SingletonRepository.getInstance().getFamilyId(),
            clientUserId = userId, contentOrder = ContentOrderVO(displayContent.toMutableList(), hiddenContent.toMutableList(), uploadTime))
        val response = memberService.requestSortedAndHideData(updateHideData)
        // The failure callback's code and message are only logged, and its third argument is
        // ignored.
        response.request( { isSyncSuccess = true
            OppoLog.i(TAG, "update hide data success") }, { code, msg, _ ->
            isSyncSuccess = false
            OppoLog.i(TAG, "update hide data fail $code $msg") })
        return@withContext isSyncSuccess
    }

    companion object {
        private const val TAG = "DataSortHideRepository"
    }
    
}
