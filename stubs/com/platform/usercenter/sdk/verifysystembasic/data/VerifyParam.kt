// Stand-in for the account verification SDK: what to verify, for whom and for which business.
package com.platform.usercenter.sdk.verifysystembasic.data

class VerifyParam private constructor(
    val userToken: String,
    val bizk: String?,
    val bizs: String?,
    val businessId: String?,
    val appId: String?,
    val operateType: String?
) {
    class Builder {
        private var userToken = ""
        private var bizk: String? = null
        private var bizs: String? = null
        private var businessId: String? = null
        private var appId: String? = null
        private var operateType: String? = null

        fun userToken(userToken: String): Builder = apply { this.userToken = userToken }

        fun bizk(bizk: String?): Builder = apply { this.bizk = bizk }

        fun bizs(bizs: String?): Builder = apply { this.bizs = bizs }

        fun businessId(businessId: String?): Builder = apply { this.businessId = businessId }

        fun appId(appId: String?): Builder = apply { this.appId = appId }

        fun operateType(operateType: String): Builder = apply { this.operateType = operateType }

        fun create(): VerifyParam = VerifyParam(userToken, bizk, bizs, businessId, appId, operateType)
    }
}
