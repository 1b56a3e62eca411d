/*
 * Room DAO over the Fence table of LocationFenceInfo rows. It reads all rows, the rows for one
 * observerUserId, or the row for one sourceFenceId, and its inserts replace rows whose key
 * conflicts. Two transactional methods combine these calls: one swaps the whole table contents,
 * and one deletes a row found by sourceFenceId.
 */
package com.heytap.familyguard.map.guarded.data

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface LocationFenceDao {

    @Query("select * from ${LocationFenceDatabase.DB_NAME}")
    fun queryAllFence(): List<LocationFenceInfo>

    @Query("select * from  ${LocationFenceDatabase.DB_NAME} where observerUserId = :observerUserId")
    fun queryFenceByObserverId(observerUserId: String): List<LocationFenceInfo>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAllFence(list: List<LocationFenceInfo>)

    /**
     * Query, delete and insert run in one transaction, so readers never see the table
     * half-replaced. An empty list leaves the table empty.
     */
    @Transaction
    suspend fun deleteAllFenceAndInsertNew(list: List<LocationFenceInfo>) {
        // 首先查询出要删除的Fence
        val deleteFences = queryAllFence()
        // 然后删除Fence
        deleteFences(deleteFences)
        // 最后插入新的Fence
        insertAllFence(list)
    }

    @Delete
    fun deleteFences(list: List<LocationFenceInfo>)

    @Query("select * from  ${LocationFenceDatabase.DB_NAME} where sourceFenceId = :fenceId")
    fun queryFenceByFenceId(fenceId: Int): LocationFenceInfo?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertFence(info: LocationFenceInfo)

    @Update
    fun updateFence(info: LocationFenceInfo)

    @Delete
    fun deleteFence(info: LocationFenceInfo)

    @Transaction
    fun deleteFenceById(fenceId: Int) {
        queryFenceByFenceId(fenceId)?.let {
            deleteFence(it)
        }
    }
}
