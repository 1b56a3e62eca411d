/*
 * Defines the Room row for one album media item and lets it pass between Android components as a
 * Parcelable. Rows are built blank through generateNullItem, or from an upload record through
 * generateActualItem or copyFromUploadStatus. Those two set the current user's UID as dataOwner
 * and reset _id, check and uploadTime. writeToParcel and CREATOR.createFromParcel must keep
 * exactly the same field order, because the parcel carries no field names.
 */
package com.heytap.familyguard.album.db

import android.os.Parcel
import android.os.Parcelable
import android.os.Parcelable.Creator

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.bean.AlbumItemUploadBean
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog

@Keep
@Entity
data class AlbumContentItem(
        @PrimaryKey(autoGenerate = true)
        var _id: Int?,
        @ColumnInfo
        var dataOwner: String,
        @ColumnInfo
        var albumId: String,
        @ColumnInfo
        var imageId: String,
        @ColumnInfo
        var imageOwner: String,
        @ColumnInfo
        var md5: String?,
        @ColumnInfo
        var fileId: String,
        @ColumnInfo
        var filePath: String?,
        @ColumnInfo
        var type: Int?,
        @ColumnInfo
        var check: Int,
        @ColumnInfo
        var uploadTime: Long,
        @ColumnInfo
        var duration: Long?,
        @ColumnInfo
        var width: Long?,
        @ColumnInfo
        var height: Long?,
        @ColumnInfo
        var fileSize: Long,
        @ColumnInfo
        var orientation: Int
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Creator<AlbumContentItem> = object : Creator<AlbumContentItem> {
            // Each nullable number is preceded by a 0/1 flag, and a value is read only when its
            // flag is nonzero. So _id=5 is read from the ints 1, 5, and a null _id from the single
            // int 0. Strings marked !! are the non-null properties, which writeToParcel always
            // writes with a value.
            override fun createFromParcel(source: Parcel): AlbumContentItem = AlbumContentItem(
                    source.readInt().takeIf { it != 0 }?.let { source.readInt() },
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString()!!,
                    source.readString(),
                    source.readString()!!,
                    source.readString(),
                    source.readInt().takeIf { it != 0 }?.let { source.readInt() },
                    source.readInt(),
                    source.readLong(),
                    source.readInt().takeIf { it != 0 }?.let { source.readLong() },
                    source.readInt().takeIf { it != 0 }?.let { source.readLong() },
                    source.readInt().takeIf { it != 0 }?.let { source.readLong() },
                    source.readLong(),
                    source.readInt()
            )

            override fun newArray(size: Int): Array<AlbumContentItem?> = arrayOfNulls(size)
        }

        /**
         * Returns a placeholder with empty strings, null id and type, check -1, and every number
         * zero.
         */
        @JvmStatic
        fun generateNullItem(): AlbumContentItem {
            return AlbumContentItem(null, "", "","", "", "", "", "",
                    null, -1, 0,0,0, 0, 0L, 0)
        }

        /**
         * Builds an unsaved row from an upload record. Missing uploadItem fields fall back to
         * empty strings and missing mediaInfo fields to 0, except type, which stays null.
         */
        @JvmStatic
        fun generateActualItem(uploadedItem: AlbumItemUploadBean): AlbumContentItem {

            // dataOwner is always the current user, while imageOwner is taken from the album owner
            // in the upload record.
            val dataOwner = SingletonRepository.instance.myUID
            val albumId = uploadedItem.albumId
            val imageId = ""
            val imageOwner = uploadedItem.albumOwner
            val md5 = uploadedItem.uploadItem?.md5 ?: ""
            val fileId = uploadedItem.uploadItem?.fileId ?: ""
            val filePath = uploadedItem.uploadItem?.filePath ?: ""

            // Media details come from mediaInfo here, whereas copyFromUploadStatus reads them from
            // uploadItem.
            val type = uploadedItem.mediaInfo?.type
            val width = uploadedItem.mediaInfo?.width?.toLong() ?: 0L
            val height = uploadedItem.mediaInfo?.height?.toLong() ?: 0L
            val duration = uploadedItem.mediaInfo?.duration ?: 0L
            val fileSize = uploadedItem.mediaInfo?.size ?: 0L
            val orientation = uploadedItem.mediaInfo?.orientation ?: 0

            return AlbumContentItem(null, dataOwner, albumId, imageId, imageOwner, md5,
                    fileId, filePath, type, -1, 0L, duration, width, height, fileSize, orientation)
        }

    }

    /**
     * Overwrites this instance in place with values like those of generateActualItem, but takes
     * type, size and dimensions from uploadItem. It leaves md5 and duration null when absent
     * instead of defaulting them. Clearing _id means a later insert creates a new row rather than
     * replacing one.
     */
    fun copyFromUploadStatus(uploadedItem: AlbumItemUploadBean)
    {
        _id = null
        dataOwner = SingletonRepository.instance.myUID
        albumId = uploadedItem.albumId
        imageId = ""
        imageOwner = uploadedItem.albumOwner
        md5 = uploadedItem.uploadItem?.md5
        fileId = uploadedItem.uploadItem?.fileId ?: ""
        filePath = uploadedItem.uploadItem?.filePath ?: ""
        type = uploadedItem.uploadItem?.type
        check = -1
        uploadTime = 0L
        width = uploadedItem.uploadItem?.width?.toLong() ?: 0L
        height = uploadedItem.uploadItem?.height?.toLong() ?: 0L
        duration = uploadedItem.uploadItem?.duration
        fileSize = (uploadedItem.uploadItem?.size ?: 0)
        orientation =  uploadedItem.uploadItem?.orientation ?: 0
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * dataOwner, albumId, imageId, imageOwner and fileId are passed through toSensitiveLog rather
     * than printed directly.
     */
    override fun toString(): String {
        return "AlbumContentItem(_id=$_id, dataOwner='${dataOwner.toSensitiveLog()}', albumId='${albumId.toSensitiveLog()}', imageId='${imageId.toSensitiveLog()}', " +
                "imageOwner='${imageOwner.toSensitiveLog()}', md5=$md5, fileId='${fileId.toSensitiveLog()}', filePath=$filePath, type=$type, check=$check, " +
                "uploadTime=$uploadTime, duration=$duration, width=$width, height=$height, " +
                "fileSize=$fileSize, orientation=$orientation)"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) =
            with(dest) {
                // Nullable values are written as a flag int (0 absent, 1 present), followed by the
                // value only when present. createFromParcel reads them back in this same order, so
                // adding or reordering a field must change both sides.
                if (_id == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(_id!!)
                }
                writeString(dataOwner)
                writeString(albumId)
                writeString(imageId)
                writeString(imageOwner)
                writeString(md5)
                writeString(fileId)
                writeString(filePath)
                // type uses an Int payload while duration, width and height below use Long,
                // matching the readInt/readLong calls in createFromParcel.
                if (type == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(type!!)
                }
                writeInt(check)
                writeLong(uploadTime)
                if (duration == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeLong(duration!!)
                }
                if (width == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeLong(width!!)
                }
                if (height == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeLong(height!!)
                }
                writeLong(fileSize)
                writeInt(orientation)
            }

}
