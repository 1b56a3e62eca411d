/*
 * Room DAO that keeps ac_open_account_token_tb as a single-row store: writes clear the table
 * first, and reads return all rows as a list.
 */
package com.platform.usercenter.account.sdk.open.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAccountToken

@Dao
interface AcOpenAccountTokenDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(accountToken: AcOpenAccountToken)

    @Query("DELETE FROM ac_open_account_token_tb")
    fun delete()

    /**
     * Clearing and inserting share one transaction, so a failed insert does not leave the token
     * table emptied.
     */
    @Transaction
    fun insertOrUpdate(data: AcOpenAccountToken) {
        delete()
        insert(data)
    }

    @Query("SELECT * FROM ac_open_account_token_tb")
    fun syncQueryAccountToken(): List<AcOpenAccountToken>?

}
