/*
 * Shows an album's images in a RecyclerView. The rows are a top tip about upload state, date
 * titles, image rows, an empty row and an owner description row, and an integer view type picks
 * each one. ImageAdapter edits the image list and the index-to-title map in place. It chooses
 * between range notifications and a full refresh depending on how the combined count moved. Upload
 * status from AlbumUploadManager is copied into image rows that still lack a file id. Tip holders
 * are stored in activity fields when created, and their buttons forward clicks to a shared
 * TopTipActionListener.
 */
package com.heytap.familyguard.album

import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.album.bean.AlbumItemUploadBean
import com.heytap.familyguard.album.databinding.ItemAlbumOwnerDesBinding
import com.heytap.familyguard.album.databinding.ItemDateImageListBinding
import com.heytap.familyguard.album.databinding.ItemEmptyImageListBinding
import com.heytap.familyguard.album.databinding.ItemImageListItemBinding
import com.heytap.familyguard.album.databinding.ItemTopTipFailSomeBinding
import com.heytap.familyguard.album.databinding.ItemTopTipNoNetworkBinding
import com.heytap.familyguard.album.databinding.ItemTopTipPauseBinding
import com.heytap.familyguard.album.databinding.ItemTopTipUploadSuccessBinding
import com.heytap.familyguard.album.databinding.ItemTopTipUploadingBinding
import com.heytap.familyguard.album.db.AlbumContentItem
import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.album.utils.AlbumUploadUtils
import com.heytap.familyguard.common.extension.inflater
import com.heytap.familyguard.common.log.OppoLog
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlin.math.min

@AndroidEntryPoint
class ImageListActivity : UIActivity() {

    /**
     * These four fields are set in onCreateViewHolder whenever a holder of that type is created.
     * Each one refers to the most recently created holder of its type, or is null before any
     * exists.
     */
    private var topTipNoNetworkHolder: TopTipNoNetworkHolder? = null
    private var topTipFailSomeHolder: TopTipFailSomeHolder? = null
    private var topTipUploadSuccessHolder: TopTipUploadSuccessHolder? = null
    private var topTipPauseHolder: TopTipPauseHolder? = null

    private val topTipActionListener = object : TopTipActionListener {
        override fun onContinueClick() {
        }

        override fun onPauseClick() {
        }

        override fun onStopClick() {
        }

        override fun onGotItClick() {
        }

        override fun onUploadIgnoreClick() {
        }

        override fun onSetNetworkClick() {
        }
    }

    private class AlbumDateHolder(val binding: ItemDateImageListBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(date: String) {
            binding.tvDate.text = date
        }
    }

    /**
     * The binding root itself is the text view here, so bind writes straight to it, and a null
     * string leaves the row blank.
     */
    private class AlbumOwnerHolder(val binding: ItemAlbumOwnerDesBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(s: String?) {
            binding.root.text = s
        }

    }

    /**
     * Unlike the other tip holders it takes no listener, so it has no click handling.
     */
    inner class TopTipUploadSuccessHolder(val binding: ItemTopTipUploadSuccessBinding):
            RecyclerView.ViewHolder(binding.root) {
        fun bind(content: String) {
            binding.tvContent.text = content
        }
    }

    private inner class TopTipPauseHolder(val binding: ItemTopTipPauseBinding, val topTipActionListener: TopTipActionListener): RecyclerView.ViewHolder(binding.root) {
        fun bind(content: String) {
            binding.tvContent.text = content
            binding.tvStop.setOnClickListener {
                topTipActionListener.onStopClick()
            }
            binding.tvContinue.setOnClickListener {
                topTipActionListener.onContinueClick()
            }
            // When the default language is Nepali, the stop and continue labels are set from
            // resources with a trailing space. In other languages the labels are not touched and
            // keep whatever text they already had.
            if (LOCALE_NE.language == Locale.getDefault().language) {
                binding.tvStop.text = resources.getString(R.string.album_stop) + " "
                binding.tvContinue.text = resources.getString(R.string.album_continue) + " "
            }
        }
    }

    /**
     * The list passed in is cleared and refilled in place by updateItems, so the caller's list
     * object changes along with the adapter.
     */
    inner class ImageAdapter(
        val imageItemMetaData: MutableList<AlbumContentItem>,
        var ownerDes: String? = null,
        var showFooter: Boolean = true,
        var topTipActionListener: TopTipActionListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * This is the pixel height given to each content row when its holder is created. Rows
         * created while it is still 0 get zero height, and a later change does not resize existing
         * rows.
         */
        var imageSize = 0

        /**
         * Keyed by Int index. Its size is added to the image count whenever the adapter computes a
         * row range.
         */
        val indexToTitleMap = ArrayMap<Int, DateTitle>()
        var topTipContent: String = ""
        /**
         * A value above 0 is counted by updateItems as one extra leading row for the tip.
         */
        var topTipType = 0

        var editMode = false
            set(editMode) {
                // The guard skips redundant refreshes. With 30 images and 4 titles, a real change
                // rebinds positions 0 to 33.
                if (field != editMode) {
                    field = editMode
                    notifyItemRangeChanged(0, imageItemMetaData.size + indexToTitleMap.size)
                }
            }
        var onPreload: (() -> Unit)? = null
        /**
         * This is the number of rows from the end at which onPreload starts firing.
         */
        var preloadItemCount = 0

        override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
            // Each attach adds another scroll listener.
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The method returns early when there is no layout manager or no attached
                    // child.
                    val layoutManager = recyclerView.layoutManager ?: return
                    val lastChild = layoutManager.getChildAt(layoutManager.childCount - 1) ?: return
                    // Ask for more items once the last visible row is within preloadItemCount of the end
                    if (layoutManager.getPosition(lastChild) >= itemCount - 1 - preloadItemCount) {
                        // With itemCount 50 and preloadItemCount 5, this fires once the last child
                        // reaches position 44. It fires on every scroll event while that holds, so
                        // onPreload can run repeatedly.
                        onPreload?.invoke()
                    }
                }
            })
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                TYPE_DATE_TITLE -> {
                    val binding = ItemDateImageListBinding.inflate(parent.inflater, parent, false)
                    AlbumDateHolder(binding)
                }
                TYPE_CONTENT -> {
                    val binding = ItemImageListItemBinding.inflate(parent.inflater, parent, false)
                    // This cast throws if the parent is not a RecyclerView.
                    val layoutManager = (parent as RecyclerView).layoutManager
                    if (layoutManager != null) {
                        // Params from the inflated layout are reused when present, otherwise the
                        // layout manager's defaults are used. Either way the row is forced to full
                        // width and imageSize height.
                        val lp = (binding.root.layoutParams ?: layoutManager.generateDefaultLayoutParams())?.apply {
                            width = MATCH_PARENT
                            height = imageSize
                        }
                        binding.root.layoutParams = lp
                    }
                    ImageViewHolder(binding)
                }
                TYPE_EMPTY -> {
                    val binding = ItemEmptyImageListBinding.inflate(parent.inflater, parent, false)
                    EmptyHolder(binding)
                }
                TYPE_TOP_TIP_UPLOADING -> {
                    val binding = ItemTopTipUploadingBinding.inflate(parent.inflater, parent, false)
                    TopTipUploadingHolder(binding, topTipActionListener)
                }
                TYPE_TOP_TIP_PAUSE -> {
                    val binding = ItemTopTipPauseBinding.inflate(parent.inflater, parent, false)
                    // Creating a holder overwrites the activity field, so only the newest pause
                    // holder is kept there.
                    topTipPauseHolder = TopTipPauseHolder(binding, topTipActionListener)
                    topTipPauseHolder!!
                }
                TYPE_TOP_TIP_NO_NETWORK -> {
                    val binding = ItemTopTipNoNetworkBinding.inflate(parent.inflater, parent, false)
                    topTipNoNetworkHolder = TopTipNoNetworkHolder(binding, topTipActionListener)
                    topTipNoNetworkHolder!!
                }
                TYPE_TOP_TIP_FAIL_SOME -> {
                    val binding = ItemTopTipFailSomeBinding.inflate(parent.inflater, parent, false)
                    topTipFailSomeHolder = TopTipFailSomeHolder(binding, topTipActionListener)
                    topTipFailSomeHolder!!
                }
                TYPE_TOP_TIP_UPLOAD_SUCCESS -> {
                    val binding = ItemTopTipUploadSuccessBinding.inflate(parent.inflater, parent, false)
                    topTipUploadSuccessHolder = TopTipUploadSuccessHolder(binding)
                    topTipUploadSuccessHolder!!
                }
                else -> {
                    // Any view type not matched above becomes the owner description row.
                    val binding = ItemAlbumOwnerDesBinding.inflate(parent.inflater, parent, false)
                    AlbumOwnerHolder(binding)
                }
            }
        }

        fun topTipViewChanged(topTipTypeTemp: Int, keepList: Boolean) {
            OppoLog.d("ImageListActivityLog", "topTipContent = $topTipContent, topTipType = $topTipType, topTipTypeTemp = $topTipTypeTemp")
            // When the list is not being kept and the tip type is unchanged, only position 0 is
            // rebound. Otherwise the whole set is rebuilt through uploadDataSetChanged with the
            // new type. If the view model's list is null, nothing happens.
            if(!keepList && topTipType == topTipTypeTemp) {
                notifyItemRangeChanged(0, 1)
            } else {
                viewModel.albumPhotoList.value?.let { uploadDataSetChanged(it, topTipTypeTemp) }
            }
        }

        /**
         * Image rows whose file id is empty take, in order, the uploads the manager reports with
         * status code 2, one upload per row. A row that already has a file id removes its matching
         * upload from the pool so no other row can take it.
         */
        fun updateItems(item: AlbumItemUploadBean) {
            if (imageItemMetaData.size > 0) {
                val tempUploadItemList = mutableListOf<AlbumItemUploadBean>()
                val uploadStatusData = AlbumUploadManager.getAllUploadStatus()
                val itemUploadMap = uploadStatusData?.itemUploadList
                val uploadingList = if (uploadStatusData != null && itemUploadMap != null) {
                    itemUploadMap.filter {
                        it.value.uploadItem != null && it.value.singleUploadStatusCode == 2
                    }
                } else null
                uploadingList?.let {
                    tempUploadItemList.addAll(it.values)
                }
                AlbumUploadUtils.logUploadingList(0, tempUploadItemList)
                val uploadStatus = AlbumUploadManager.getAllUploadStatus()
                val itemUploadList = uploadStatus?.itemUploadList
                val size = if (uploadStatus != null && itemUploadList != null) {
                    itemUploadList.size
                } else {
                    0
                }
                if (size > 0) {
                    // Only the first min(image count, upload list size) rows are scanned. With 10
                    // images and 3 uploads, indices 0 to 2 are checked.
                    for (i in 0 until min(imageItemMetaData.size, size)) {
                        if (imageItemMetaData[i].fileId.isEmpty()) {
                            if (tempUploadItemList.size > 0) {
                                for (temp in tempUploadItemList) {
                                    val uploadItem = temp.uploadItem
                                    if (uploadItem != null) {
                                        // The loop breaks right after removing, so the iteration
                                        // never continues over the modified list, which would
                                        // throw ConcurrentModificationException.
                                        tempUploadItemList.remove(temp)
                                        imageItemMetaData[i].copyFromUploadStatus(temp)
                                        OppoLog.d("ImageListActivityLog", "updateItems index:$i ${uploadItem.fileId}")
                                        notifyItemChanged(i + 2)
                                        break
                                    }
                                }
                            } else {
                                // Once the pool is empty, the first row without a file id ends the
                                // scan.
                                break
                            }
                        } else {
                            for (temp in tempUploadItemList) {
                                val uploadItem = temp.uploadItem
                                if (uploadItem != null && uploadItem.fileId == imageItemMetaData[i].fileId) {
                                    tempUploadItemList.remove(temp)
                                    break
                                }
                            }
                        }
                    }
                }
            }
        }

        fun updateItems(
            contentItems: List<AlbumContentItem>,
            titleMap: ArrayMap<Int, DateTitle>,
            topTipNotify: Boolean
        ) {
            OppoLog.i("ImageListActivityLog", "topTipNotify = $topTipNotify")
            // The old total is taken before the lists are replaced, because it decides which
            // notification follows.
            val oldNum = imageItemMetaData.size + indexToTitleMap.size
            val newNum = contentItems.size + titleMap.size
            indexToTitleMap.clear()
            for ((key, value) in titleMap) {
                indexToTitleMap[key] = value
            }
            imageItemMetaData.clear()
            imageItemMetaData.addAll(contentItems)
            // A full refresh is used when the adapter was empty or when the caller asks for tip
            // changes to be redrawn.
            if (oldNum == 0 || topTipNotify) {
                notifyDataSetChanged()

            } else {
                var removeTopTip = if (topTipType > 0) {
                    1
                } else {
                    0
                }
                // Total rows are the new content plus titles, plus one for a tip when topTipType
                // is positive, plus one for the footer when showFooter is set.
                val totalItemCount = newNum + removeTopTip + if(showFooter) {
                    1
                } else {
                    0
                }
                if (newNum > oldNum) {
                    // Example with a tip shown: growing from 10 to 14 inserts 4 rows at position
                    // 11. Then all 16 positions are rebound, counting the footer.
                    notifyItemRangeInserted(removeTopTip + oldNum, newNum - oldNum)
                    notifyItemRangeChanged(0, totalItemCount)
                } else if (newNum < oldNum) {
                    // A shrink always triggers a full refresh, and the view model keeps only
                    // selections still present in contentItems.
                    notifyDataSetChanged()
                    viewModel.retainSelected(contentItems)
                } else {
                    notifyItemRangeChanged(0, totalItemCount)
                }
            }

        }

    }

    /**
     * There is one callback per button on the tip rows. The pause, uploading and no-network
     * holders receive this listener.
     */
    interface TopTipActionListener {
        fun onContinueClick()
        fun onPauseClick()
        fun onStopClick()
        fun onGotItClick()
        fun onUploadIgnoreClick()
        fun onSetNetworkClick()
    }

    private inner class TopTipUploadingHolder(val binding: ItemTopTipUploadingBinding, val topTipActionListener: TopTipActionListener) : RecyclerView.ViewHolder(binding.root) {
        fun bind(content: String) {
            binding.tvContent.text = content
            // The pause label is padded with a space on both sides in every language. The pause
            // holder's labels, by contrast, change only under Nepali.
            binding.tvPause.text = " " + resources.getString(R.string.album_pause) + " "
            binding.tvPause.setOnClickListener {
                topTipActionListener.onPauseClick()
            }
        }
    }

    /**
     * These are the view type codes matched in onCreateViewHolder. No constant has the value 4,
     * and any unmatched code falls to the owner description row.
     */
    companion object {
        private const val TYPE_EMPTY = 1
        private const val TYPE_DATE_TITLE = 2
        private const val TYPE_CONTENT = 3
        private const val TYPE_TOP_TIP_UPLOADING = 5
        private const val TYPE_TOP_TIP_PAUSE = 6
        private const val TYPE_TOP_TIP_NO_NETWORK = 7
        private const val TYPE_TOP_TIP_FAIL_SOME = 8
        private const val TYPE_TOP_TIP_UPLOAD_SUCCESS = 9
        private val LOCALE_NE = Locale("ne")
    }

}
