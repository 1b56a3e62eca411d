/*
 * Describes one album both as a Room row and as a Parcelable extra. Constructor parameters and
 * body properties alike become columns, and writeToParcel and CREATOR must list the same fields in
 * the same order. The top-level extensions derive ownership and the thumbnail kind from the stored
 * columns.
 */
@file:Keep

package com.heytap.familyguard.album.db

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Cached row of the album list, and the album handed to the album screens in an intent. dataOwner
 * is the account that cached the row, ownerId the album's owner; orderKey sorts the list, smallest
 * first. _id stays null until Room inserts the row.
 */
@Entity
data class Album(
    @PrimaryKey(autoGenerate = true)
    var _id: Int?,
    @ColumnInfo
    var dataOwner: String,
    @ColumnInfo
    var albumId: String,
    @ColumnInfo
    var ownerId: String,
    @ColumnInfo
    var albumName: String,
    @ColumnInfo
    var picCount: Int,
    @ColumnInfo
    var cover: String?,
    @ColumnInfo
    var albumRemark: String?,
    @ColumnInfo
    var albumCreator: String?,
    @ColumnInfo
    var albumCreatorName: String?,
    @ColumnInfo
    var albumCreatorIcon: String?,
    @ColumnInfo
    var updateTimestamp: Long,
    @ColumnInfo
    var status: Int
) : Parcelable {

    /**
     * Declared in the body, so this and the thumbnail fields below are stored and parceled but are
     * left out of the data class equals, hashCode, toString and copy; a copy keeps only the
     * constructor fields.
     */
    @ColumnInfo
    var orderKey: Long = 0L

    @ColumnInfo
    var thumbUserId: String? = null

    @ColumnInfo
    var thumbFileId: String? = null

    @ColumnInfo
    var thumbFileGlobalId: String? = null

    @ColumnInfo
    var thumbFileType: Int? = null

    @ColumnInfo
    var orientation: Int = 0

    override fun describeContents(): Int = 0

    // CREATOR reads the fields back in this order; a nullable Int or Long is preceded by a 0/1 flag.
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        // For _id = 5 this writes 1 then 5; for null it writes only 0, which CREATOR reads as the
        // flag and then skips the value.
        writeInt(if (_id == null) 0 else 1)
        _id?.let { writeInt(it) }
        writeString(dataOwner)
        writeString(albumId)
        writeString(ownerId)
        writeString(albumName)
        writeInt(picCount)
        writeString(cover)
        writeString(albumRemark)
        writeString(albumCreator)
        writeString(albumCreatorName)
        writeString(albumCreatorIcon)
        writeLong(updateTimestamp)
        writeInt(status)
        // Body properties follow the constructor ones because CREATOR builds the object first and
        // fills these in apply.
        writeLong(orderKey)
        writeString(thumbUserId)
        writeString(thumbFileId)
        writeString(thumbFileGlobalId)
        writeInt(if (thumbFileType == null) 0 else 1)
        thumbFileType?.let { writeInt(it) }
        writeInt(orientation)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Album> = object : Parcelable.Creator<Album> {
            // Kotlin evaluates arguments left to right, so each read lands on the parameter
            // written in that position. The four non-null strings throw through !! if the parcel
            // holds null there.
            override fun createFromParcel(source: Parcel): Album = Album(
                source.readInt().takeIf { it != 0 }?.let { source.readInt() },
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readLong(),
                source.readInt()
            ).apply {
                orderKey = source.readLong()
                thumbUserId = source.readString()
                thumbFileId = source.readString()
                thumbFileGlobalId = source.readString()
                thumbFileType = source.readInt().takeIf { it != 0 }?.let { source.readInt() }
                orientation = source.readInt()
            }

            override fun newArray(size: Int): Array<Album?> = arrayOfNulls(size)
        }
    }
}

/**
 * True only when the account that cached the row is the album's owner, by exact string match.
 */
fun Album.isMine(): Boolean = ownerId == dataOwner

fun Album.isThumbVideo(): Boolean = thumbFileType == 103

/**
 * A null thumbFileType or any type other than 103 falls to 1.
 */
fun Album.getThumbTypeForDownload(): Int =
    if (isThumbVideo()) 3 else 1
