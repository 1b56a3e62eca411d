/*
 * Stores and reads the cached contents of albums. Reads and per-album deletes are scoped to one
 * dataOwner and albumId, and updateAll swaps an album's whole contents at once.
 */
package com.heytap.familyguard.album.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction

@Dao
abstract class AlbumItemDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveAlbumItems(items: List<AlbumContentItem>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveAlbumItem(item: AlbumContentItem)

    @Query("delete from AlbumContentItem")
    abstract fun deleteAll()

    @Query("delete from AlbumContentItem where dataOwner=:ownerId")
    abstract fun deleteAlbumItemsOfUser(ownerId: String)

    @Query("delete from AlbumContentItem where dataOwner=:ownerId and albumId=:albumId")
    abstract fun deleteAlbumItemsOfUserInAlbum(ownerId: String, albumId: String)

    /**
     * Runs the delete and the insert in one transaction, so a failed insert rolls the delete back
     * and observers of getAlbumItems see no empty state between the two steps.
     */
    @Transaction
    open fun updateAll(
        ownerId: String, albumId: String, newContentItems: List<AlbumContentItem>
    ) {
        deleteAlbumItemsOfUserInAlbum(ownerId, albumId)
        saveAlbumItems(newContentItems)
    }

    @Query("select * from AlbumContentItem where dataOwner=:ownerId and albumId=:albumId order by uploadTime desc")
    abstract fun getAlbumItems(ownerId: String, albumId: String): LiveData<List<AlbumContentItem>>


    @Query("select * from AlbumContentItem where dataOwner=:ownerId and albumId=:albumId order by uploadTime desc")
    abstract fun getAlbumItemsDirect(ownerId: String, albumId: String): List<AlbumContentItem>

    //删除相片
    @Query("delete from AlbumContentItem where imageId=:imageId")
    abstract fun deleteImage(imageId: String)

    /**
     * Deletes by imageId alone, across every dataOwner and album. The loop shares one transaction,
     * so either all ids go or none do, and an empty list does nothing.
     */
    @Transaction
    open fun deleteImages(imageIds: List<String>) {
        for (imageId in imageIds) {
            deleteImage(imageId)
        }
    }

}
