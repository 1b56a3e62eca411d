package com.platform.usercenter.account.sdk.open.storage.table

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.platform.usercenter.common.util.AcJsonUtils
import java.io.Serializable

/** The signed-in account's token as the open account storage keeps it (one row). */
@Entity(tableName = "ac_open_account_token_tb")
@Keep
class AcOpenAccountToken(
    @PrimaryKey
    val ssoid: String,
    val accessToken: String,
    val refreshToken: String?,
    val deviceId: String?,
    val accessTokenExp: Long,
    val refreshTokenExp: Long
) : Serializable {
    override fun toString(): String = AcJsonUtils.toJson(this)
}
