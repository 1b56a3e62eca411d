/*
 * Three cached rows (f1 to f3) are merged with an upload bean holding three item uploads: f2 and
 * f9 finished, f8 still running. Each test compares the file ids of the list that
 * generateAlbumPhotoListByUploadStatus builds for album a1.
 */
package com.heytap.familyguard.album.utils

import com.heytap.familyguard.album.bean.AlbumItemUploadBean
import com.heytap.familyguard.album.bean.AlbumUploadBean
import com.heytap.familyguard.album.db.AlbumContentItem
import com.heytap.familyguard.album.net.request.UploadedItem
import com.heytap.familyguard.common.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * How an album's screen list is made from the cached rows and the upload running for it: finished
 * uploads first (cached or not yet), then a placeholder per upload still running, then the rest.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class AlbumUploadListTest {

    /**
     * Every row belongs to album a1 of account "me" and differs only by its file id.
     */
    private fun row(fileId: String) =
        AlbumContentItem(1, "me", "a1", "img-$fileId", "me", null, fileId, null, 101, 0, 1L, null, null, null, 10L, 0)

    /**
     * done picks uploadSuccess or uploading. The item's file id is what shows up in the merged
     * list.
     */
    private fun upload(fileId: String, done: Boolean) = AlbumItemUploadBean(
        albumOwner = "me", albumId = "a1",
        uploadItem = UploadedItem("t", "md5", fileId, "/p/$fileId", 1, 1, null, 10L, 0L, 101)
    ).apply { if (done) uploadSuccess() else uploading() }

    private fun uploads(albumId: String, status: Int) = AlbumUploadBean("me", albumId, status).apply {
        // linkedMapOf keeps insertion order, which the expected order f2 then f9 follows.
        itemUploadList = linkedMapOf("1" to upload("f2", true), "2" to upload("f9", true), "3" to upload("f8", false))
    }

    private val rows = listOf(row("f1"), row("f2"), row("f3"))

    private fun fileIds(albumId: String, bean: AlbumUploadBean?, filterOut: Boolean = false) =
        AlbumUploadUtils.generateAlbumPhotoListByUploadStatus(albumId, rows, bean, filterOut).map { it.fileId }

    @Test
    fun finishedUploadsLeadThenRunningOnesThenTheRest() {
        // Traced, the list is: f2 (finished and cached), then f9 (finished, not cached yet), then
        // "" as the placeholder for running f8, then the remaining cached rows f1 and f3. f2 is
        // not listed twice.
        assertEquals(listOf("f2", "f9", "", "f1", "f3"), fileIds("a1", uploads("a1", 1)))
        // Filtered, the running uploads take no place.
        assertEquals(listOf("f2", "f9", "f1", "f3"), fileIds("a1", uploads("a1", 1), filterOut = true))
    }

    @Test
    fun anotherAlbumsOrNoUploadLeavesTheRowsAsCached() {
        val cached = listOf("f1", "f2", "f3")
        assertEquals(cached, fileIds("a1", null))
        // A bean for album a2 is ignored, and so is a bean for a1 with status 0, while status 1 is
        // applied.
        assertEquals(cached, fileIds("a1", uploads("a2", 1)))
        assertEquals(cached, fileIds("a1", uploads("a1", 0)))
    }
}
