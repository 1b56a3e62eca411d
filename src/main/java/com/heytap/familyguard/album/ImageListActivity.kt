package com.heytap.familyguard.album

import android.graphics.Rect
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.album.R
import com.heytap.familyguard.album.db.AlbumContentItem
import com.heytap.familyguard.album.db.getThumbType
import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.album.utils.TimeUtils
import com.heytap.familyguard.common.base.ui.refresh.EventForwardingHelper
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.DateTimeUtils
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.delay

class ImageListActivity : AppCompatActivity() {

    // 下载缩略图，成功后刷新对应的条目
    private suspend fun bindDownload(
        albumOwnerId: String, albumContentItem: AlbumContentItem, holder: ImageViewHolder,
        needNotify: Ref.BooleanRef, adapter: ImageAdapter,
        position: Int
    ) {
        val imageOwner = albumContentItem.imageOwner
        val albumId = albumContentItem.albumId
        val fileId = albumContentItem.fileId
        val imageId = albumContentItem.imageId
        val filePath =
            AlbumFileUtil.getItemThumbFile(holder.itemView.context, albumContentItem.fileId)
                .absolutePath

        val thumbType = albumContentItem.getThumbType()
        val downloadResult = AlbumFileUtil.downloadThumb(
            albumOwnerId,
            imageOwner,
            albumId,
            fileId,
            imageId,
            filePath,
            thumbType
        )
        // A failed download leaves the item untouched. When needNotify is false, the refresh is
        // skipped.
        if (downloadResult) {
            try {
                if (needNotify.element) {
                    // Posting defers the refresh until the list is not computing a layout or
                    // scrolling.
                    activityImageListBinding.rvImages.post { adapter.notifyItemChanged(position) }
                }
            } catch (e: IllegalArgumentException) {
                OppoLog.d("ImageListActivityLog", "notify when  computing a layout or scrolling")
            }
        }
    }

    private fun buildData(
        topTipType: Int?,
        list: List<AlbumContentItem>
    ): ArrayMap<Int, DateTitle> {
        // A null type falls back to the adapter's current tip type. Any positive type adds one
        // leading row that shifts every key.
        val topTipSize = topTipType ?: imageAdapter.topTipType
        val tipSize = if (topTipSize > 0) 1 else 0
        //准备重建数据
        val list3 = ArrayMap<Int, DateTitle>()
        // An empty list yields no titles.
        if (list.isEmpty()) {
            return list3
        }
        //遍历item
        //获取到时间title
        val todayUpTime = getString(R.string.main_usage_goto_today)
        val yesterdayUpTime =
            getString(R.string.health_update_date_yesterday)
        var lastKey: String? = null
        var listKey = 0
        for (i in list.indices) {
            val item: AlbumContentItem = list[i]
            var listItemKey: String?
            listItemKey = if (TimeUtils.isToday(item.uploadTime)) {
                todayUpTime
            } else if (TimeUtils.isYesterday(item.uploadTime)) {
                yesterdayUpTime
            } else {
                if (TimeUtils.isThisYear(item.uploadTime)) {
                    DateTimeUtils.formatMdTime(
                        applicationContext,
                        item.uploadTime
                    )
                } else {
                    DateTimeUtils.formatTimeByDateFormat(item.uploadTime, 2)
                }
            }
            if (listItemKey != lastKey) {
                // Key is the title's adapter position: titles already added, plus items before it,
                // plus one row for the top tip. With a tip shown, three items today and one
                // yesterday, titles land at 1 and 5, today's images at 2 to 4 and yesterday's at
                // 6.
                listKey = list3.size + i + tipSize
                // The second argument is this title's 1-based order among titles. The count starts
                // at one for the item that opened the group.
                list3[listKey] = DateTitle(listItemKey!!, list3.size + 1, 1)
                lastKey = listItemKey
            } else {
                // Items with the same key as the previous one join the open group. The key is only
                // compared with the last one, so the list must already be grouped by date.
                list3[listKey]?.imageCount = (list3[listKey]?.imageCount ?: 0) + 1
            }
        }
        return list3
    }

    private fun imageDataSetChangedLater(
        list: List<AlbumContentItem>,
        indexToTitleMap: ArrayMap<Int, DateTitle>
    ) {
        // Preloading is cleared before the items are replaced.
        this.isPreloading = false
        imageAdapter.updateItems(list, indexToTitleMap, false)
        editModelChanged(list)
    }

    // 延迟后停止上传并移除顶部上传成功提示
    private suspend fun checkUploadData() {
        // The success tip stays visible for 2 seconds before it is removed.
        delay(2000L)
        AlbumUploadManager.stopUpload(this, true)
        startRemoveAnimation(topTipUploadSuccessHolder?.binding)
    }

    class ImageAdapterScrollListener(
        private val adapter: ImageAdapter
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // The adapter keeps the latest scroll state for its own use.
            adapter.scrollState = newState
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    inner class ImageItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val layoutManager: RecyclerView.LayoutManager? = parent.layoutManager
            val adapter = parent.adapter
            if (layoutManager is GridLayoutManager && adapter is ImageAdapter) {
                val column = layoutManager.spanCount // 几列
                val layoutParams: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
                val position = layoutParams.viewLayoutPosition
                val viewType = adapter.getItemViewType(position)
                when (viewType) {
                    2 -> {
                        // 日期标题，设置顶部间距
                        outRect.top = imageDateTitleMarginTop
                    }
                    3 -> {
                        //如果是图片，横向间距一致
                        imageDecoration(adapter, position, column, outRect)
                    }
                    4 -> {
                        //底部去掉高度
                        val limitH = if (adapter.topTipType > 0) topTipHeight else 0
                        describeDecoration(adapter, column, outRect, layoutManager, limitH)
                    }
                    else -> {
                        outRect.set(0, 0, 0, 0)
                    }
                }
            }
        }

        private fun describeDecoration(
            adapter: ImageAdapter,
            column: Int,
            outRect: Rect,
            layoutManager: RecyclerView.LayoutManager,
            limitH: Int
        ) {

            val map = adapter.indexToTitleMap
            val imageHeight = adapter.imageSize + imageMargin
            var listViewHeight = activityImageListBinding.rvImages.height
            var allImageHeight = 0
            var allTitleHeight = 0
            for (entry in map) {
                val imageSize = entry.value.imageCount
                // Rows per group are rounded up, so 5 images in 4 columns take 2 rows.
                allImageHeight += (imageSize / column + if (imageSize % column == 0) 0 else 1)
                //也代表至少要画一个组
                allTitleHeight += imageDateTitleHeight + imageDateTitleMarginTop
            }
            allImageHeight = allImageHeight * imageHeight
            //获取到列表的高度，底部高度固定
            allImageHeight = allImageHeight + allTitleHeight + navHeight  + limitH + storeInDesHeight

            // The list may not be measured yet, so the layout manager's height is used instead.
            if (listViewHeight == 0) {
                listViewHeight = layoutManager.height
            }

            // Pushes the footer to the bottom when content is shorter than the list. It stays 0
            // when content overflows.
            outRect.top = Math.max(0, listViewHeight - allImageHeight)
        }

        /**
         * 按图片在组内的列位置，把间距分到左右两侧
         */
        private fun imageDecoration(
            adapter: ImageAdapter,
            position: Int,
            column: Int,
            outRect: Rect
        ) {
            val map = adapter.indexToTitleMap
            //填充间隔
            // 此处想找到离得最近的一个组
            var foundIndex = 0
            var lastIndex = 0
            // Finds the title at or before this position. This relies on the map iterating keys in
            // ascending order.
            for (entry in map) {
                val dateIndexOfAdapter = entry.key
                if (position < dateIndexOfAdapter) {
                    foundIndex = lastIndex
                    continue
                }
                lastIndex = dateIndexOfAdapter
            }
            // 找到组
            val groupIndex = if (position > 0 && foundIndex == 0) lastIndex else foundIndex
            // 得到实际的项
            val realIndex = position - groupIndex
            val rest: Int = realIndex % column
            val marginSpace = resources.getDimension(R.dimen.image_item_margin)
            val halfSpace: Double = Math.ceil(marginSpace.toDouble())
            val spaceS: Float = halfSpace.toFloat()
            // The ceiled margin is split into two halves that sit on either side of a column gap.
            // A margin of 4 gives 2 and 2.
            val space = (spaceS / 2).roundToInt()
            val remainSpace = spaceS - (spaceS / 2)
            val realRight = remainSpace.roundToInt()
            // In a right-to-left layout the start and end sides swap, so left and right are
            // exchanged.
            val isLayoutDirectionRight = activityImageListBinding.root.layoutDirection == View.LAYOUT_DIRECTION_LTR
            // Only the first column gets no start-side gap.
            if (rest != 1) {
                if (isLayoutDirectionRight) outRect.left = space else outRect.right = space
            }
            // Only the last column gets no end-side gap.
            if (rest != 0) {
                if (isLayoutDirectionRight) outRect.right = realRight else outRect.left = realRight
            }
        }
    }

    // 不转发任何事件
    class ImageListOnDisallowListener : EventForwardingHelper {
        override fun notForwarding(downX: Float, downY: Float, transX: Float, transY: Float): Boolean {
            // Always true, so no event is ever forwarded.
            return true
        }

    }

    // 图片占一格，其他类型占满一行
    class ImageSpanSizeLookup(
        private val recyclerView: COUIRecyclerView,
        private val layoutManager: GridLayoutManager
    ) : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            // View type 3 takes one span. Every other type, or a missing adapter, fills the whole
            // row.
            return if ((recyclerView.adapter?.getItemViewType(position) ?: 0) == 3) 1 else layoutManager.spanCount
        }
    }

}
