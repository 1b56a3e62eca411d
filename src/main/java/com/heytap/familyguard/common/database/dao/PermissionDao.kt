/*
 * Manages follow permission rows keyed by observerUserId, so each insert replaces that observer's
 * earlier row. followContent is a bit field, and each count query tests one bit. A value of 3 is
 * counted by the location and app usage queries but not by the security one. The remaining methods
 * read or delete rows by observer, by entity or all at once.
 */
package com.heytap.familyguard.common.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.heytap.familyguard.common.database.entity.FollowPermission

@Dao
interface PermissionDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPermissions(permissions: List<FollowPermission>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPermission(permission: FollowPermission)

    @Query("DELETE FROM permission")
    fun deleteAllPermissions()

    @Query("select * from permission where observerUserId = :observerUserId")
    fun getPermissionByObserverId(observerUserId: String): List<FollowPermission>

    @Delete
    fun deletePermissions(permissions: List<FollowPermission>)

    @Delete
    fun deletePermission(permission: FollowPermission)

    /**
     * Removes rows by observer id directly, whereas the entity overloads are matched by Room on
     * the primary key.
     */
    @Query("DELETE FROM permission WHERE observerUserId = :observerUserId")
    fun deletePermission(observerUserId: String)

    @Query("select * from permission")
    fun getAllData(): MutableList<FollowPermission>

    @Query("select count(*) from permission  where followContent & 1 != 0")
    fun getLocationPermissionData(): Int

    @Query("select count(*) from permission  where followContent & 2 != 0")
    fun getAppUsagePermissionData(): Int

    @Query("select count(*) from permission  where followContent & 4 != 0")
    fun getSecurityPermissionData(): Int

    /**
     * Applies the same bit 2 test as the count query, but limits it to one familyId and returns
     * the rows.
     */
    @Query("SELECT * FROM permission WHERE followContent & 2 != 0 AND familyId = :familyId")
    suspend fun getAppUsagePermissionData(familyId: Long): List<FollowPermission>
}
