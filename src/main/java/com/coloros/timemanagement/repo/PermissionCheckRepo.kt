/*
 * Declares suspend operations to delete, look up and store a permission-check time for each
 * observer user and family id; the delete and store calls return a Boolean success flag.
 */
package com.coloros.timemanagement.repo

interface PermissionCheckRepo {

     suspend fun deletePermissionCheckTime(
        observerUserIdList: MutableList<String>,
        familyId: Long
    ) : Boolean

    suspend fun findPermissionCheckTime(
        observerUserId: String,
        familyId: Long
    ): String

    suspend fun addUsagePermissionCheckTime(
        observerUserId: String,
        familyId: Long,
        time: String
    ): Boolean
}
