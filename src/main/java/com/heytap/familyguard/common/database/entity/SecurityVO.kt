/*
 * Maps one security event to a row of the Room table security_event. The companion holds the table
 * and column names, which the annotations read and which a content provider can also use to
 * address the same table. Renaming a constant therefore renames the stored column.
 */
package com.heytap.familyguard.common.database.entity

import android.net.Uri
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.File

/**
 * The unique index on the event id column makes a second row with the same non-null id conflict on
 * insert. SQLite treats nulls as distinct, so several rows with a null id do not collide.
 */
@Keep
@Entity(
    tableName = SecurityVO.TABLE_NAME,
    indices = [Index(value = [SecurityVO.TABLE_COLUMN_EVENT_ID], unique = true, name = SecurityVO.TABLE_INDEX_NAME)]
)
/**
 * _id is nullable so a new event can be built with null, which Room treats as unset and replaces
 * with a generated key. The separate property id is the event identifier and is stored in the
 * column named id.
 */
data class SecurityVO(
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = TABLE_COLUMN_ID)
    val _id: Int?,
    @ColumnInfo(name = SecurityVO.TABLE_COLUMN_EVENT_ID)
    val id: String?,
    @ColumnInfo(name = TABLE_COLUMN_LOCAL_ID)
    val localId: String,
    @ColumnInfo(name = TABLE_COLUMN_SRC_LOCAL_ID)
    val srcLocalId: String?,
    @ColumnInfo(name = TABLE_COLUMN_EVENT_TIME)
    val eventTime: Long,
    @ColumnInfo(name = TABLE_COLUMN_TYPE)
    val type: Int,
    @ColumnInfo(name = TABLE_COLUMN_CATEGORY)
    val category: Int,
    @ColumnInfo(name = TABLE_COLUMN_SOURCE)
    val source: String,
    @ColumnInfo(name = TABLE_COLUMN_SOURCE_NAME)
    val sourceName: String,
    @ColumnInfo(name = TABLE_COLUMN_DESCRIPTION)
    val description: String,
    @ColumnInfo(name = TABLE_COLUMN_OPERATION)
    val operation: Int,
    @ColumnInfo(name = TABLE_COLUMN_STATUS)
    val status: Int,
    @ColumnInfo(name = TABLE_COLUMN_HANDLER_USER_ID)
    val handlerUserId: String?,
    @ColumnInfo(name = TABLE_COLUMN_OPERATOR_IDENTITY)
    val operatorIdentity: Int,
    @ColumnInfo(name = TABLE_COLUMN_OPERATE_FROM_VIRTUAL)
    val operateFromVirtual: Int?,
    @ColumnInfo(name = TABLE_COLUMN_SRC_SECURITY_VO)
    val srcSecurityVO: String?,
    @ColumnInfo(name = TABLE_COLUMN_UPLOAD_STATUS)
    val uploadStatus: Int?
) {

    companion object {

        const val TABLE_NAME = "security_event"
        const val TABLE_COLUMN_ID = "_id"
        const val TABLE_COLUMN_EVENT_ID = "id"
        const val TABLE_COLUMN_LOCAL_ID = "localId"
        const val TABLE_COLUMN_SRC_LOCAL_ID = "srcLocalId"
        const val TABLE_COLUMN_EVENT_TIME = "eventTime"
        const val TABLE_COLUMN_TYPE = "eventType"
        const val TABLE_COLUMN_CATEGORY = "category"
        const val TABLE_COLUMN_SOURCE = "source"
        const val TABLE_COLUMN_SOURCE_NAME = "sourceName"
        const val TABLE_COLUMN_DESCRIPTION = "description"
        const val TABLE_COLUMN_OPERATION = "operation"
        const val TABLE_COLUMN_OPERATOR_IDENTITY = "operatorIdentity"
        const val TABLE_COLUMN_STATUS = "status"
        const val TABLE_COLUMN_HANDLER_USER_ID = "handlerUserId"
        const val TABLE_COLUMN_OPERATE_FROM_VIRTUAL = "operateFromVirtual"
        const val TABLE_COLUMN_SRC_SECURITY_VO = "srcSecurityVO"
        const val TABLE_COLUMN_UPLOAD_STATUS = "uploadStatus"

        const val TABLE_INDEX_NAME = "security_event_index"

        /**
         * The path is the provider authority followed by the table name, so the URI ends in
         * /security_event, since File.separator is "/" on Android.
         */
        fun getContentUri(): Uri =
            Uri.parse("content://com.heytap.familyguard.familyprovider" + File.separator + TABLE_NAME)
    }
}
