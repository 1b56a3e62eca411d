/*
 * Keeps the cached album list per account, ordered by orderKey ascending, with reads as LiveData
 * or as plain lists. replaceAlbums merges a fresh page into the cache, updateAll replaces an
 * account's list wholesale, and a few writes match by albumId regardless of account.
 */
package com.heytap.familyguard.album.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
abstract class AlbumListItemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveAlbumItem(item: Album)

    /**
     * Matches on the _id primary key, so an album with a null or unknown _id changes no row.
     */
    @Update
    abstract fun updateNoInsert(item: Album)

    /**
     * Inserts, or replaces the row whose primary key conflicts; with a null _id Room generates a
     * new id and adds a row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun updateItem(item: Album)

    @Query("delete from album where dataOwner=:dataOwner and albumId in (:albumIdList)")
    abstract fun deleteAlbums(dataOwner: String, albumIdList: List<String>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract fun saveAlbumItems(items: List<Album>)

    /**
     * Looks across every dataOwner and returns null only when the table is empty, which
     * getSmallestOrderKey turns into 1000000.
     */
    @Query("select orderKey from Album order by orderKey asc  limit 1")
    abstract fun getDatabaseSmallestOrderKey(): Long?

    fun getSmallestOrderKey(): Long = getDatabaseSmallestOrderKey() ?: 1000000L

    @Query("select orderKey from ALBUM where dataOwner=:dataOwner and albumId=:albumId")
    abstract fun getAlbumItemOrderKeyById(dataOwner: String?, albumId: String?): Long?

    @Transaction
    open fun replaceAlbums(albums: List<Album>) {
        if (albums.isNotEmpty()) {
            val oldOrderKeys = albums.mapNotNull {
                getAlbumItemOrderKeyById(
                    it.dataOwner, it.albumId
                )
            }
            val lastOldOrderKey = oldOrderKeys.lastOrNull()

            if (lastOldOrderKey != null) {
                deleteAlbumsOrderFrontThan(albums[0].dataOwner, lastOldOrderKey)
            }
            saveAlbumItems(albums)
        }

    }

    @Query("delete from album where dataOwner=:dataOwner  and orderKey<=:orderKey")
    abstract fun deleteAlbumsOrderFrontThan(dataOwner: String?, orderKey: Long)


    @Query("delete from Album where dataOwner=:ownerId")
    abstract fun deleteAlbumListOfUser(ownerId: String)

    /**
     * Matches albumId under any dataOwner, as updateAlbumName does.
     */
    @Query("delete from Album where albumId=:albumId")
    abstract fun deleteAlbum(albumId: String)

    @Query("delete from album")
    abstract fun deleteAll()

    @Query("select * from Album where dataOwner=:ownerId order by orderKey asc")
    abstract fun getAlbumList(ownerId: String): LiveData<List<Album>>

    @Query("select * from Album where dataOwner=:ownerId order by orderKey asc limit :count")
    abstract fun getAlbumList(ownerId: String, count: Int): LiveData<List<Album>>

    @Query("select * from Album where dataOwner=:ownerId order by orderKey asc limit :count")
    abstract fun getAlbumListItems(ownerId: String, count: Int): MutableList<Album>

    @Transaction
    open fun updateAll(ownerId: String, newItems: List<Album>) {
        deleteAlbumListOfUser(ownerId)
        saveAlbumItems(newItems)
    }

    @Query("update  Album set albumName=:name  where albumId=:albumId")
    abstract fun updateAlbumName(albumId: String, name: String)

    /**
     * Emits null while no row matches.
     */
    @Query("select albumName from album where dataOwner=:dataOwner  and albumId=:albumId")
    abstract fun getAlbumName(dataOwner: String, albumId: String?): LiveData<String?>

    @Query("select * from album where dataOwner=:dataOwner  and albumId=:albumId")
    abstract fun getAlbumInfoLiveDataById(dataOwner: String?, albumId: String?): LiveData<Album?>

    @Query("select * from album where dataOwner=:dataOwner  and albumId=:albumId")
    abstract fun getAlbumInfoById(dataOwner: String?, albumId: String?): Album?

}
