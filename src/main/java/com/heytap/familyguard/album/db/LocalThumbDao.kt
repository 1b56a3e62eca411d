/*
 * Caches thumbnail paths keyed by a hash that AlbumFileUtil.fileMd5 computes from a source file's
 * path and size, so a thumbnail made once can be found again.
 */
package com.heytap.familyguard.album.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.heytap.familyguard.album.AlbumFileUtil

@Dao
abstract class LocalThumbDao {

    @Query("select path from ThumbRef where md5=:md5 limit 1")
    abstract fun getThumb(md5: String): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveThumbPath(thumbRef: ThumbRef)

    /**
     * Both overloads derive the key the same way; getThumb returns null when no row holds that
     * key.
     */
    fun getThumb(filePath: String, fileSize: Long): String? {
        val md5 = AlbumFileUtil.fileMd5(filePath, fileSize)
        return this.getThumb(md5)
    }

    fun saveThumbPath(filePath: String, fileSize: Long, thumbPath: String) {
        val md5 = AlbumFileUtil.fileMd5(filePath, fileSize)
        saveThumbPath(ThumbRef(md5, thumbPath))
    }

}
