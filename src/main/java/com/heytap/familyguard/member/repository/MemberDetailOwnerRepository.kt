/*
 * Gives member-detail callers three calls: basic info from the local database, the same info
 * fetched through IMemberRepository, and logout for a family. Each call only delegates, with no
 * caching or dispatcher switch here, so callers choose the thread.
 */
package com.heytap.familyguard.member.repository

import android.content.Context
import com.heytap.familyguard.account.data.IMemberRepository
import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.member.bean.MemberBasicInfoResponse
import com.heytap.familyguard.common.member.bean.MemberOriginInfoRequest
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.bean.LoginOutParams
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.heytap.familyguard.member.net.IMemberDetailService
import com.heytap.familyguard.member.utils.MemberUtils
import retrofit2.Response

class MemberDetailOwnerRepository(val context: Context, val memberRepository: IMemberRepository, val memberDetailService: IMemberDetailService) {

    suspend fun getMemberDetailInfoFromDb(info: MemberOriginInfo): MemberBasicInfo? {
        // Looks the member up by userId alone and ignores info.familyId. The nullable result comes
        // from covertFamilyMemberToBasicInfo.
        return MemberUtils.covertFamilyMemberToBasicInfo(AppDatabase.getInstance(context).familyMemberDao().getMember(info.userId))
    }

    suspend fun exitAccount(familyId: Long): Response<BaseResponse<Any?>> {
        return memberDetailService.logout(LoginOutParams(familyId))
    }

    /**
     * Unlike the database lookup, this call sends both familyId and userId.
     */
    suspend fun getMemberDetailInfo(info: MemberOriginInfo): Response<BaseResponse<MemberBasicInfoResponse>> {
        return memberRepository.getMemberBasicInfo(
            MemberOriginInfoRequest(familyId = info.familyId, userId = info.userId)
        )
    }
}
