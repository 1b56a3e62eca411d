/*
 * Declares the contract for family-member data: the family name and id as LiveData, member lists
 * as both observable and one-shot reads, and suspend network operations. Most network methods
 * return a Retrofit Response wrapping a BaseResponse, so callers check both the HTTP result and
 * the body.
 */
package com.heytap.familyguard.account.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.heytap.familyguard.account.entity.ContentOrderVO
import com.heytap.familyguard.account.entity.GuardianApprovalShareParams
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.groupmanager.data.FamilyMemberOV
import com.heytap.familyguard.common.member.bean.ListdFollowContentResponse
import com.heytap.familyguard.common.member.bean.MemberBasicInfoResponse
import com.heytap.familyguard.common.member.bean.MemberOriginInfoRequest

import retrofit2.Response

interface IMemberRepository {

    /**
     * Exposed as MutableLiveData, so callers can write the name directly, unlike familyId, which
     * is read-only here.
     */
    val familyName: MutableLiveData<String?>

    val familyId: LiveData<Long>

    suspend fun setFamilyName(familyName: String)

    /**
     * Observable list for a family id; getListMember is the one-shot suspend variant.
     */
    fun getListMemberLiveData(familyId: Long): LiveData<List<FamilyMemberOV>>

    suspend fun getListMember(familyId: Long): List<FamilyMemberOV>

    suspend fun getMemberBasicInfo(request: MemberOriginInfoRequest): Response<BaseResponse<MemberBasicInfoResponse>>

    /**
     * The Boolean is nullable, so callers must handle a null outcome as well as true and false.
     */
    suspend fun initListMember(): Boolean?

    suspend fun updateMemberInfo(memberInfo: FamilyMemberOV)

    suspend fun getInviteCount(): Int

    /**
     * Returns the BaseResponse itself or null, not a Retrofit Response.
     */
    suspend fun requestRealNameVerify(name: String, idCard: String, verify: String): BaseResponse<Any>?

    suspend fun queryListedFollowPermission(): Response<BaseResponse<List<ListdFollowContentResponse>>>

    suspend fun queryListedFollowPermissionFitness(): Response<BaseResponse<List<ListdFollowContentResponse>>>

    suspend fun querySortedHideDataFromServerSynchronized(content: String): Response<BaseResponse<ContentOrderVO>>

    suspend fun queryHasMemberShareTumbleDataToMePermission(): Response<BaseResponse<Any>>

    suspend fun guardianApprovalShare(params: GuardianApprovalShareParams): Response<BaseResponse<Any>>

    suspend fun childQuitFamily(familyId: Long): Response<BaseResponse<Any>>
}
