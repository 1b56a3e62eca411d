/*
 * Each test gets a fresh in-memory Room database, opened before it and closed after it, so no rows
 * carry over between tests. Queries run directly on the test thread because main-thread queries
 * are allowed. The helpers build rows that differ only in the fields the assertions read.
 */
package com.heytap.familyguard.album.db

import androidx.room.Room
import org.robolectric.RuntimeEnvironment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Round trips through the album database: the cached album list of an account, sorted by its
 * order key, with the cover fields kept; replacing a page; and an album's images, newest first.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumDaoTest {
    private lateinit var db: AlbumDatabase

    @Before
    fun open() {
        db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AlbumDatabase::class.java)
            .allowMainThreadQueries().build()
    }

    @After
    fun close() = db.close()

    /**
     * This builds a row for account owner with albumId id. The order key and cover fields are set
     * afterwards so the list query can be shown to keep them.
     */
    private fun album(id: String, owner: String, orderKey: Long) =
        Album(null, owner, id, "o-$id", "name-$id", 1, null, null, null, null, null, 0L, 0).apply {
            this.orderKey = orderKey
            thumbFileId = "f-$id"
            thumbFileType = 103
            orientation = 180
        }

    @Test
    fun albumListIsPerAccountAndSortedByOrderKey() {
        val dao = db.albumListDao()
        // "b" is inserted before "a", so only sorting by ascending orderKey puts "a" first. "c"
        // belongs to another account and must not appear.
        dao.saveAlbumItems(listOf(album("b", "me", 1000001L), album("a", "me", 1000000L), album("c", "you", 1L)))
        val mine = dao.getAlbumListItems("me", 10)
        assertEquals(listOf("a", "b"), mine.map { it.albumId })
        assertEquals(180, mine[0].orientation)
        assertEquals(103, mine[0].thumbFileType)
        // The smallest order key spans every account: it is 1 from "you"'s row, even though "me"'s
        // smallest is 1000000.
        assertEquals(1L, dao.getSmallestOrderKey())
        dao.updateAlbumName("a", "renamed")
        assertEquals("renamed", dao.getAlbumInfoById("me", "a")!!.albumName)
        dao.deleteAlbums("me", listOf("a", "b"))
        assertEquals(0, dao.getAlbumListItems("me", 10).size)
        // Once deleteAll empties the table, the smallest order key is expected to be 1000000
        // rather than null or zero.
        assertEquals(1000000L, db.albumListDao().let { it.deleteAll(); it.getSmallestOrderKey() })
    }

    @Test
    fun updateAllReplacesOnlyThatAccountsList() {
        val dao = db.albumListDao()
        dao.saveAlbumItems(listOf(album("a", "me", 1L), album("c", "you", 2L)))
        // updateAll drops "me"'s old row "a" and stores "x", while "you"'s row "c" stays.
        dao.updateAll("me", listOf(album("x", "me", 5L)))
        assertEquals(listOf("x"), dao.getAlbumListItems("me", 10).map { it.albumId })
        assertEquals(listOf("c"), dao.getAlbumListItems("you", 10).map { it.albumId })
        assertNull(dao.getAlbumInfoById("me", "a"))
    }

    @Test
    fun albumImagesComeNewestFirstAndDeleteByImageId() {
        val dao = db.albumItemDao()
        fun item(imageId: String, time: Long) = AlbumContentItem(
            null, "me", "a", imageId, "me", null, "file-$imageId", null, 101, 0, time, null, 10L, 20L, 30L, 0
        )
        dao.saveAlbumItems(listOf(item("old", 1L), item("new", 2L)))
        // "old" is inserted first yet comes back last, so the images are ordered by their time
        // value, highest first.
        assertEquals(listOf("new", "old"), dao.getAlbumItemsDirect("me", "a").map { it.imageId })
        // deleteImages takes image ids alone, with no account or album.
        dao.deleteImages(listOf("new"))
        assertEquals(listOf("old"), dao.getAlbumItemsDirect("me", "a").map { it.imageId })
    }
}
