/*
 * Room DAO over user_tb that reads the single row whose alive column matches the given string and
 * deletes rows by ssoid.
 */
package com.platform.usercenter.account.sdk.open.storage.dao

import androidx.room.Dao
import androidx.room.Query

import com.platform.usercenter.account.sdk.open.storage.table.AcOldAccountInfo

@Dao
interface AcOldAccountInfoDao {

    @Query("SELECT * FROM user_tb WHERE alive = :alive")
    fun syncDefaultQueryInfo(alive: String): AcOldAccountInfo?

    @Query("DELETE FROM user_tb WHERE ssoid = :ssoid")
    fun deleteAccountById(ssoid: String)

}
