/*
 * Pages a fixed in-memory list of media entries by integer index, decoding each entry's local
 * thumbnail in parallel before a page is returned. load runs on the IO dispatcher in the supplied
 * scope. It works out an index range from the key and load size, copies each entry with its
 * position set, and starts one decode per index before awaiting them in order. Keys are start and
 * end indices, and placeholder counts tell the pager how many items lie outside the page.
 */
package com.heytap.familyguard.album.viewmodel

import android.content.Context
import android.graphics.Bitmap
import android.util.SparseArray
import androidx.paging.PagingSource
import androidx.paging.PagingState
import com.heytap.familyguard.album.AlbumFileUtil
import com.heytap.familyguard.common.log.OppoLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

class ImagePagingSource(
    val context: Context,
    var infos: List<MediaInfo>,
    val scope: CoroutineScope,
    val onLoadComplete: () -> Unit,
    val onEmptyList: (isEmpty: Boolean) -> Unit
) : PagingSource<Int, MediaInfo>() {
    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, MediaInfo> {
        val s = System.currentTimeMillis()
        // A missing key, as on the first refresh, starts at index 0.
        val key = params.key ?: 0
        val deferred = scope.async<LoadResult<Int, MediaInfo>>(Dispatchers.IO) {
            // For an empty list, both callbacks fire with the empty flag true, and the page has no
            // keys, which ends paging.
            if (infos.isEmpty()) {
                onLoadComplete()
                onEmptyList(true)
                LoadResult.Page(emptyList(), null, null)
            } else {
                val first: Int
                val end: Int
                when (params) {
                    is LoadParams.Refresh, is LoadParams.Append -> {
                        first = key
                        // Example: key 40, loadSize 20 and size 50 give the range 40 until 50.
                        end = minOf(infos.size, first + params.loadSize)
                    }
                    is LoadParams.Prepend -> {
                        // Prepend loads the block just before the key: key 20 with loadSize 20
                        // gives 0 until 20.
                        first = maxOf(0, key - params.loadSize)
                        end = key
                    }
                }
                // A key past the end, such as a refresh at 60 with size 50, gives first 60 and end
                // 50, so start becomes 30.
                val start = if (first > end) maxOf(0, end - params.loadSize) else first
                val sparseArray = SparseArray<Deferred<Bitmap?>>()
                val result = mutableListOf<MediaInfo>()
                // prevKey is null at index 0, and nextKey is null once the range reaches the end
                // of the list.
                val prevKey = start.takeIf { it != 0 }
                val nextKey = end.takeIf { infos.size > it }
                for (i in start until end) {
                    // Decodes are started without awaiting so they overlap; each is stored under
                    // its list index for lookup below.
                    sparseArray.put(i, async {
                        AlbumFileUtil.decodeLocalThumb(context, infos[i].path, infos[i].modifyTime)
                    })
                    result += infos[i].allocate().apply { position = i }
                }
                OppoLog.d("ImagePickerViewModel", "source load ${end - start} items no bitmap cost ${System.currentTimeMillis() - s}")
                result.forEach {
                    // Awaits in list order; a null decode leaves thumb null.
                    it.thumb = sparseArray[it.position]?.await()
                }
                OppoLog.d("ImagePickerViewModel", "source load ${end - start} items with bitmap cost ${System.currentTimeMillis() - s}")
                onLoadComplete()
                onEmptyList(false)
                // Example: start 20, end 40 and size 50 give 20 items before and 10 after.
                LoadResult.Page(result, prevKey, nextKey, prevKey ?: 0, infos.size - (nextKey ?: infos.size))
            }
        }
        return deferred.await()
    }

    /**
     * The anchor index itself becomes the refresh key, so a refresh starts at the item the user
     * was viewing.
     */
    override fun getRefreshKey(state: PagingState<Int, MediaInfo>): Int? = state.anchorPosition

    companion object {
        const val PAGE_SIZE = 20
    }
}
