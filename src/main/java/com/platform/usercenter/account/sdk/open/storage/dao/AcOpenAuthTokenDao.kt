/*
 * Room DAO for per-app auth tokens. Insert replaces any row that conflicts on the table's keys,
 * lookup by appId returns one token or null, and delete removes the tokens of every app at once.
 */
package com.platform.usercenter.account.sdk.open.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.platform.usercenter.account.sdk.open.storage.table.AcOpenAuthToken

@Dao
interface AcOpenAuthTokenDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(authToken: AcOpenAuthToken)

    @Query("SELECT * FROM ac_open_auth_token_tb WHERE appId = :appId")
    fun syncQueryAuthTokenByAppId(appId: String): AcOpenAuthToken?

    @Query("DELETE FROM ac_open_auth_token_tb")
    fun delete()

}
