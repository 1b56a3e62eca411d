/*
 * Pushes a new top tip type and item list into the image adapter, then refreshes the edit-mode UI
 * for that list.
 */
package com.heytap.familyguard.album

import androidx.collection.ArrayMap
import com.heytap.familyguard.album.db.AlbumContentItem

internal fun ImageListActivity.applyTopTipType(
    topTipTypeTemp: Int,
    list: List<AlbumContentItem>,
    indexToTitleMap: ArrayMap<Int, ImageListActivity.DateTitle>
) {
    isPreloading = false
    // Only a changed tip type asks the adapter for a full notify.
    val needNotifyAll = imageAdapter.topTipType != topTipTypeTemp
    isTopTipTypeInitialized = true
    imageAdapter.topTipType = topTipTypeTemp
    imageAdapter.updateItems(list, indexToTitleMap, needNotifyAll)
    //数据改变后需要改变UI
    editModelChanged(list)
}
