/*
 * Supplies an IMemberDetailService instance by passing its class to ApiService.create on every
 * call.
 */
package com.heytap.familyguard.member.di

import com.heytap.familyguard.common.network.ApiService
import com.heytap.familyguard.member.net.IMemberDetailService

object MemberDetailInject {

    fun provideIMemberDetailService(): IMemberDetailService {
        return ApiService.create(IMemberDetailService::class.java)
    }
}
