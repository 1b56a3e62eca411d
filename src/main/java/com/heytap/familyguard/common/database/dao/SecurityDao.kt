/*
 * Holds security page URLs. Inserts replace by id, and getSecurityInfo returns whichever single
 * row SQLite yields first, or null when the table is empty.
 */
package com.heytap.familyguard.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.heytap.familyguard.common.database.entity.Security

@Dao
interface SecurityDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSecurityInfo(security: Security)

    @Query("select * from security limit 1")
    fun getSecurityInfo(): Security?

    @Query("delete from security")
    fun clearSecurityInfo()
}
