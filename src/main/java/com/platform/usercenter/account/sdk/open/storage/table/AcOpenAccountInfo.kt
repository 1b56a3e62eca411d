package com.platform.usercenter.account.sdk.open.storage.table

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.platform.usercenter.common.util.AcJsonUtils
import java.io.Serializable

/** The signed-in account's profile as the open account storage keeps it (one row). */
@Entity(tableName = "ac_open_account_info_tb")
@Keep
class AcOpenAccountInfo(
    @PrimaryKey
    val ssoid: String,
    val accountName: String?,
    val avatarUrl: String?,
    val country: String?
) : Serializable {
    override fun toString(): String = AcJsonUtils.toJson(this)
}
