// Stand-in for the account SDK: the app id and key of an app that uses the open account calls.
package com.platform.usercenter.account.ams

class AcOpenAccountConfig private constructor(val appId: String, val appKey: String) {
    class Builder {
        private var appId = ""
        private var appKey = ""

        fun setAppId(appId: String?): Builder = apply { this.appId = appId.orEmpty() }

        fun setAppKey(appKey: String?): Builder = apply { this.appKey = appKey.orEmpty() }

        fun create(): AcOpenAccountConfig = AcOpenAccountConfig(appId, appKey)
    }
}
