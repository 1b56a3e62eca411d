/*
 * Room entity for the security table, keyed by id, that holds the home and all URLs that
 * SecurityDao reads and writes. @Keep stops shrinkers from removing or renaming the class.
 */
package com.heytap.familyguard.common.database.entity

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity

@Keep
@Entity(
    tableName = Security.SECURITY_TAB,
    primaryKeys = [Security.COLUMN_ID]
)
data class Security(
    @ColumnInfo(name = COLUMN_ID) val id: String,
    @ColumnInfo(name = COLUMN_HOME_URI) val securityHomeUrl: String,
    @ColumnInfo(name = COLUMN_ALL_URI) val securityAllUrl: String
) {

    companion object {
        const val SECURITY_TAB = "security"
        const val COLUMN_ID = "id"
        const val COLUMN_HOME_URI = "securityHomeUrl"
        const val COLUMN_ALL_URI = "securityAllUrl"
    }
}
