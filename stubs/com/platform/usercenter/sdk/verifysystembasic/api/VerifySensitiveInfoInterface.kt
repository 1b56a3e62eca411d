// Stand-in for the account verification SDK: what a host app can hand the SDK in place of the ids
// it would look up itself.
package com.platform.usercenter.sdk.verifysystembasic.api

interface VerifySensitiveInfoInterface {
    fun getDUID(): String
}
