/*
 * Declares the home screen's Retrofit endpoints as suspend POST calls, each returning the raw
 * Response around a BaseResponse, so callers can check the HTTP status before reading the wrapped
 * payload. Methods without a @Body parameter post no request body, and getHomeTips accepts a null
 * body.
 */
package com.heytap.familyguard.home.net

import com.heytap.familyguard.common.bean.network.BaseResponse
import com.heytap.familyguard.home.net.request.HomeBannerAndTipsRequest
import com.heytap.familyguard.home.net.request.HomeDateRequest
import com.heytap.familyguard.home.net.response.HomeBannerInfo
import com.heytap.familyguard.home.net.response.HomeDataResponse
import com.heytap.familyguard.home.net.response.HomeTips
import com.heytap.familyguard.home.net.response.OperateDataResponse
import com.heytap.familyguard.home.net.response.ValidDetailResponse
import com.heytap.familyguard.member.bean.UpdateVersionRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Each path begins with a slash, so it resolves against the host of the Retrofit base URL rather
 * than being appended to that URL's path.
 */
interface Api {

    /**
     * 获取首页卡片数据
     */
    @POST("/core/family-group/v1/home-page/list-info")
    suspend fun getHomeData(@Body familyRequest: HomeDateRequest): Response<BaseResponse<HomeDataResponse?>>

    /**
     * The v4 home list call posts no body, unlike v1, which sends the family id in
     * HomeDateRequest.
     */
    @POST("/core/family-group/v4/home-page/list-info")
    suspend fun getHomeDataForClassifyByAge(): Response<BaseResponse<HomeDataResponse?>>

    /**
     * 检测是否有守护
     */
    @POST("/core/family-group/v2/home-page/check-guardian-valid")
    suspend fun checkGuardianValid(): Response<BaseResponse<ValidDetailResponse?>>

    /**
     * 更新版本信息
     */
    @POST("/core/member/v1/modify-version")
    suspend fun updateVersions(@Body command: UpdateVersionRequest): Response<BaseResponse<Any?>>

    /**
     * 获取首页运营区数据
     */
    @POST("/core/operation/v1/list")
    suspend fun getOperateArea(): Response<BaseResponse<List<OperateDataResponse?>?>>

    /**
     * 获取首页轮播图
     */
    @POST("/core/operation/v2/list-banner")
    suspend fun getHomeBannerList(@Body command: HomeBannerAndTipsRequest): Response<BaseResponse<List<HomeBannerInfo?>?>>

    /**
     * 获取首页tips
     */
    @POST("/core/operation/v2/list-bulletin")
    suspend fun getHomeTips(@Body command: HomeBannerAndTipsRequest?): Response<BaseResponse<List<HomeTips?>?>>

    /**
     * 未读消息数
     */
    @POST("/core/mailbox/v1/get-unread-msg-info")
    suspend fun getUnreadMessageInfo(): Response<BaseResponse<Int?>>
}
