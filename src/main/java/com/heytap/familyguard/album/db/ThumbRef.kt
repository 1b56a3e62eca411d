/*
 * Room row pairing a source file's md5, the primary key, with its cached thumbnail path.
 */
package com.heytap.familyguard.album.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.annotation.Keep

@Keep
@Entity(tableName = "ThumbRef")
class ThumbRef(
    @PrimaryKey
    val md5: String,
    @ColumnInfo
    val path: String //缓存文件的地址

)
