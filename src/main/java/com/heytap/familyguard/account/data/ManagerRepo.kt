/*
 * Sends family-management requests (QR code, name audit and update, creation, dissolution, member
 * removal, invites, authority transfer) through IManagerService, wrapping the arguments in one
 * parameter object per call and returning the raw Retrofit Response. Every call except
 * getQrCodeUrl switches to Dispatchers.IO via withContext. removeMember is the only method that
 * also changes local storage: after a successful removal it deletes the member row and that
 * member's guard data. Both removeMember and transferAuthority read the current family id from
 * SingletonRepository.
 */
package com.heytap.familyguard.account.data

import androidx.annotation.WorkerThread

import com.heytap.familyguard.account.entity.AuditFamilyName
import com.heytap.familyguard.account.entity.CommonFamilyIdParams
import com.heytap.familyguard.account.entity.CreateFamilyParams
import com.heytap.familyguard.account.entity.QrCodeResponse
import com.heytap.familyguard.account.entity.RemoveMemberParams
import com.heytap.familyguard.account.entity.SendInviteParams
import com.heytap.familyguard.account.entity.TransferAuthorityParams
import com.heytap.familyguard.account.entity.UpdateFamilyNameParams
import com.heytap.familyguard.account.network.IManagerService
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.database.dao.GuardDataDao
import com.heytap.familyguard.common.groupmanager.dao.FamilyMemberDao

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import retrofit2.Response

class ManagerRepo(
    private val managerService: IManagerService,
    private val memberDao: FamilyMemberDao,
    val guardDataDao: GuardDataDao
) {

    /**
     * Exposes the injected member DAO, so callers can reach the same local store that removeMember
     * edits.
     */
    fun getFamilyMemberDao() = memberDao

    /**
     * Unlike the other calls, this one does not switch to Dispatchers.IO; it runs on the caller's
     * coroutine context, as the WorkerThread annotation expects.
     */
    @WorkerThread
    suspend fun getQrCodeUrl(familyId: Long): Response<BaseResponse<QrCodeResponse>> {
        return managerService.requestBuildQrCode(CommonFamilyIdParams(familyId))
    }

    /**
     * A null familyId is forwarded unchanged into the request.
     */
    suspend fun auditFamilyName(
        familyId: Long?,
        familyName: String
    ): Response<BaseResponse<Any>> = withContext(
        Dispatchers.IO
    ) {
        return@withContext managerService.requestAuditFamilyName(
            AuditFamilyName(
                familyId,
                familyName
            )
        )
    }

    @WorkerThread
    suspend fun createFamily(
        content: String
    ): Response<BaseResponse<Boolean>> = withContext(Dispatchers.IO) {
        return@withContext managerService.requestCreateFamily(CreateFamilyParams(content))
    }

    /**
     * A null familyId is passed into CommonFamilyIdParams as is, the same way auditFamilyName
     * passes it on.
     */
    suspend fun dissolveFamily(familyId: Long?): Response<BaseResponse<Boolean>> =
        withContext(
            Dispatchers.IO
        ) {
            return@withContext managerService.requestDissolveFamily(
                CommonFamilyIdParams(
                    familyId
                )
            )
        }

    suspend fun removeMember(memberId: String): Response<BaseResponse<Boolean>> =
        withContext(Dispatchers.IO) {
            val response = managerService.requestRemoveMember(RemoveMemberParams(memberId))
            // Local cleanup runs only when both the HTTP status and the body's own success flag
            // are positive; otherwise the response is still returned untouched.
            if(response.isSuccessful) {
                response.body()?.let {
                    if (it.isSuccessful) {
                        memberDao.deleteMemberInfo(memberId)

                        //删除离开家庭成员的守护数据（body数据）
                        val familyId = SingletonRepository.getInstance().getFamilyId().toString()
                        // Guard data is scoped by member id and the current family id, so deletion
                        // is only attempted when this query finds rows for that pair.
                        val guardList = guardDataDao.queryUserAllGuardDataById(memberId, familyId)
                        if (!guardList.isNullOrEmpty()) {
                            guardDataDao.deleteUserGuardData(
                                memberId,
                                SingletonRepository.getInstance().getFamilyId().toString()
                            )
                        }
                    }
                }
            }
            return@withContext response
        }

    @WorkerThread
    suspend fun sendInvite(mobile: String): Response<BaseResponse<Any>> =
        withContext(Dispatchers.IO) {
            return@withContext managerService.requestSendInvite(SendInviteParams(mobile))
        }

    suspend fun transferAuthority(
        memberId: String
    ): Response<BaseResponse<Any>> = withContext(Dispatchers.IO) {
        // The family id comes from SingletonRepository's LiveData, and the !! throws a
        // NullPointerException if no value has been set, before any request is sent.
        return@withContext managerService.requestTransferAuthority(
            TransferAuthorityParams(
                SingletonRepository.getInstance().familyId.value!!,
                memberId
            )
        )
    }

    suspend fun updateFamilyName(familyId: Long?, familyName: String): Response<BaseResponse<Boolean>> =
        withContext(
            Dispatchers.IO
        ) {
            return@withContext managerService.requestUpdateFamilyName(
                UpdateFamilyNameParams(
                    familyId,
                    familyName
                )
            )
        }
}
