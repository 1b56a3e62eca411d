package com.platform.usercenter.account.sdk.open.storage.table

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/** A secondary token of an app, as the older account storage kept it. */
@Entity(tableName = "secondary_token_tb")
@Keep
class AcOldSecondaryTokenInfo(
    @PrimaryKey
    val appId: String,
    val ssoid: String?,
    val secondaryToken: String?
)
