package com.platform.usercenter.account.sdk.open.storage.table

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * An account stored by the older account storage: its id, name, token and whether it is the
 * current ("alive") one.
 */
@Entity(tableName = "user_tb")
@Keep
class AcOldAccountInfo(
    @PrimaryKey
    val ssoid: String,
    val accountName: String?,
    val authToken: String?,
    val alive: String?
)
