/*
 * Defines the permission table row, with observerUserId as its only primary key, so each observer
 * has at most one row. followContent holds bit flags that PermissionDao's count queries test.
 */
package com.heytap.familyguard.common.database.entity

import android.net.Uri
import androidx.room.ColumnInfo
import androidx.room.Entity

@Entity(tableName = FollowPermission.PERMISSION_TAB, primaryKeys = [FollowPermission.COLUMN_OBSERVER_USER_ID]
)
data class FollowPermission(
    @ColumnInfo(name = COLUMN_FAMILY_ID) val familyId: Long,
    @ColumnInfo(name = COLUMN_VAID) val vaid: String,
    @ColumnInfo(name = COLUMN_OBSERVER_USER_ID)  val observerUserId: String,
    @ColumnInfo(name = COLUMN_FOLLOW_CONTENT) val followContent: Int
) {

    companion object {
        /**
         * Table and column names are shared with the entity annotations, so renaming one updates
         * both.
         */
        const val PERMISSION_TAB = "permission"
        const val COLUMN_FAMILY_ID = "familyId"
        const val COLUMN_VAID = "vaid"
        const val COLUMN_OBSERVER_USER_ID = "observerUserId"
        const val COLUMN_FOLLOW_CONTENT = "followContent"
        const val COLUMN_FAMILY_ID_INDEX = 0
        const val COLUMN_USER_ID_INDEX = 1
        const val COLUMN_OBSERVER_USER_ID_INDEX = 2
        const val COLUMN_FOLLOW_CONTENT_INDEX = 3
        /**
         * Built anew on each access from the provider authority and the table name.
         */
        val contentUri: Uri
            get() = Uri.parse("content://com.heytap.familyguard.familyprovider/$PERMISSION_TAB")
    }
}
