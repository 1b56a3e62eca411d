/*
 * Caches guard data rows in member_guard_data, scoped by userId and familyId, with an optional
 * type filter. Writes replace conflicting rows, and the suspend reads return an empty list or null
 * when nothing matches.
 */
package com.heytap.familyguard.common.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.heytap.familyguard.common.groupmanager.data.GuardDataOV

@Dao
interface GuardDataDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveGuardData(guardDataOV: GuardDataOV)

    @Query("SELECT * FROM member_guard_data WHERE userId=:userId AND familyId = :familyId")
    suspend fun queryUserAllGuardDataById(userId: String, familyId: String): MutableList<GuardDataOV>

    /**
     * Matches at most one row by userId, familyId and type, and returns null when none does.
     */
    @Query("SELECT * FROM member_guard_data WHERE userId=:userId AND familyId = :familyId AND type = :type")
    suspend fun queryGuardData(userId: String, familyId: String, type: String): GuardDataOV?

    @Query("delete from  member_guard_data")
    fun deleteAllGuardData()

    @Query("delete from member_guard_data where userId=:userId and familyId=:familyId")
    fun deleteUserGuardData(userId: String, familyId: String)
}
