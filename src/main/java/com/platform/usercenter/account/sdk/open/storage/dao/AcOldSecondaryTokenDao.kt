/*
 * Room DAO over secondary_token_tb that offers only a read of every row and a wipe of the whole
 * table.
 */
package com.platform.usercenter.account.sdk.open.storage.dao

import androidx.room.Dao
import androidx.room.Query

import com.platform.usercenter.account.sdk.open.storage.table.AcOldSecondaryTokenInfo

@Dao
interface AcOldSecondaryTokenDao {

    @Query("SELECT * FROM secondary_token_tb")
    fun syncQueryAll(): List<AcOldSecondaryTokenInfo>?

    @Query("DELETE FROM secondary_token_tb")
    fun deleteAll()

}
