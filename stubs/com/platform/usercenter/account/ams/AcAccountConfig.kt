// Stand-in for the account SDK: the app id and key an app sets the account calls up with.
package com.platform.usercenter.account.ams

class AcAccountConfig private constructor(
    val appId: String,
    val appKey: String,
    val timeout: Long,
    val isOpHeytap: Boolean
) {
    class Builder {
        private var appId = ""
        private var appKey = ""
        private var timeout = DEFAULT_REQ_TIMEOUT

        fun setAppId(appId: String?): Builder = apply { this.appId = appId.orEmpty() }

        fun setAppKey(appKey: String?): Builder = apply { this.appKey = appKey.orEmpty() }

        fun create(): AcAccountConfig = AcAccountConfig(appId, appKey, timeout, false)
    }

    companion object {
        const val DEFAULT_REQ_TIMEOUT = 10_000L
    }
}
