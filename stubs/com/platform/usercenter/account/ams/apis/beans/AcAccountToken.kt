// Stand-in for the account SDK: the signed-in account's token (an opaque string), with the id of
// the account and of the device it was issued to.
package com.platform.usercenter.account.ams.apis.beans

class AcAccountToken(val accessToken: String, val ssoid: String, val deviceId: String) {
    override fun toString(): String = "AcAccountToken(ssoid=$ssoid, deviceId=$deviceId)"
}
