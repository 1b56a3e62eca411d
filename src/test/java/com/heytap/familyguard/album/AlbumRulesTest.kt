/*
 * Each test converts one fixed server album with toDataBaseItem and checks the resulting row, the
 * paging request's JSON, or the album after a Parcel round trip. serverAlbum varies only the
 * cover's file type, and each test supplies the account and order key.
 */
package com.heytap.familyguard.album

import android.content.Intent
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.db.getThumbTypeForDownload
import com.heytap.familyguard.album.db.isMine
import com.heytap.familyguard.album.db.isThumbVideo
import com.heytap.familyguard.album.net.request.GetAlbumListRequest
import com.heytap.familyguard.album.net.response.AlbumItem
import com.heytap.familyguard.album.net.response.PageRespVO
import com.heytap.familyguard.album.net.response.toDataBaseItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The album list's rules: which thumbnail kind a cover downloads, which cached rows are the
 * user's own, how a server album becomes a cached row, the next-page request, and the album
 * handed to the album screen in an intent.
 */
@RunWith(RobolectricTestRunner::class)
class AlbumRulesTest {

    /**
     * Every field is fixed except thumbFileType, and ownerId "owner" is the value the isMine test
     * matches against the account passed to toDataBaseItem.
     */
    private fun serverAlbum(thumbFileType: Int?) = AlbumItem(
        albumId = "a1", ownerId = "owner", albumName = "Trip", picCount = 7,
        updateTimestamp = 99L, status = 1, thumbUserId = "uploader", thumbFileId = "f1",
        thumbFileGlobalId = "g1", thumbFileType = thumbFileType, orientation = 90
    )

    @Test
    fun videoCoverDownloadsTheVideoThumbnailKind() {
        // Cover type 103 must count as video and download kind 3, while 101 and a null type both
        // fall back to kind 1.
        val video = serverAlbum(103).toDataBaseItem("me", 1000000L)
        val image = serverAlbum(101).toDataBaseItem("me", 1000000L)
        val none = serverAlbum(null).toDataBaseItem("me", 1000000L)
        assertTrue(video.isThumbVideo())
        assertEquals(3, video.getThumbTypeForDownload())
        assertFalse(image.isThumbVideo())
        assertEquals(1, image.getThumbTypeForDownload())
        assertEquals(1, none.getThumbTypeForDownload())
    }

    @Test
    fun anAlbumIsMineOnlyWhenICachedMyOwnAlbum() {
        // The first argument of toDataBaseItem is the account that cached the row, and isMine
        // holds only when it equals the album's ownerId.
        assertTrue(serverAlbum(null).toDataBaseItem("owner", 1L).isMine())
        assertFalse(serverAlbum(null).toDataBaseItem("someone-else", 1L).isMine())
    }

    @Test
    fun cachedRowKeepsTheCoverAndSortKeyAndIsNew() {
        val row = serverAlbum(103).toDataBaseItem("me", 1000005L)
        // A converted row comes out with no _id, so it counts as a row not yet stored.
        assertNull(row._id)
        assertEquals("me", row.dataOwner)
        assertEquals(1000005L, row.orderKey)
        assertEquals("uploader", row.thumbUserId)
        assertEquals("f1", row.thumbFileId)
        assertEquals("g1", row.thumbFileGlobalId)
        assertEquals(90, row.orientation)
        assertEquals(7, row.picCount)
    }

    @Test
    fun nextPageRequestStartsWhereTheLastPageEnded() {
        // The next request reuses the last page's pageIndex 40 and pageSize 20 through
        // toPageReqVO. Reading the Gson JSON back pins the wire names familyId and pageReq.
        val request = GetAlbumListRequest(42L, PageRespVO(pageIndex = 40, pageSize = 20, complete = false).toPageReqVO())
        val json = JsonParser.parseString(Gson().toJson(request)).asJsonObject
        assertEquals(42L, json.get("familyId").asLong)
        assertEquals(40, json.getAsJsonObject("pageReq").get("pageIndex").asInt)
        assertEquals(20, json.getAsJsonObject("pageReq").get("pageSize").asInt)
    }

    @Test
    fun albumSurvivesTheIntentToTheAlbumScreen() {
        // _id is set to 5 so that the equality check after the round trip covers the id too.
        val album = serverAlbum(103).toDataBaseItem("me", 1000003L).apply { _id = 5 }
        val intent = Intent().putExtra(AlbumConstants.EXTRA_ALBUM_INFO, album)
        // Writing the whole Intent into a Parcel and reading it back makes Album go through its
        // own parcel write and read. This means the check does not just get back the same object
        // from the extras.
        val parcel = android.os.Parcel.obtain()
        intent.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val back = Intent.CREATOR.createFromParcel(parcel)
            .apply { setExtrasClassLoader(Album::class.java.classLoader) }
            .getParcelableExtra<Album>(AlbumConstants.EXTRA_ALBUM_INFO)!!
        parcel.recycle()
        assertEquals(album, back)
        assertEquals(1000003L, back.orderKey)
        assertEquals("g1", back.thumbFileGlobalId)
        assertEquals(103, back.thumbFileType)
        assertEquals(90, back.orientation)
    }
}
