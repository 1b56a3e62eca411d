/*
 * Backs a paged media picker grid that shows thumbnails, marks selected items and enforces
 * selection limits. Selection lives in a caller-owned map keyed by media path; the adapter reads
 * it on every bind and changes it on clicks, so the caller sees changes at once. The five limit
 * checks serve twice: they dim items that cannot be picked, and on click they choose which limit
 * message to show. After a click that changes the selection, the optional listener gets the old
 * and new sizes. The whole list is then rebound so that every dimmed cover reflects the new
 * totals.
 */
package com.heytap.familyguard.album

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.album.databinding.ItemImagePikcerBinding
import com.heytap.familyguard.album.utils.TimeUtils
import com.heytap.familyguard.album.viewmodel.MediaInfo
import com.heytap.familyguard.common.extension.changeVisibility
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.widget.CancelPrevToast
import kotlinx.coroutines.Dispatchers
import java.util.Locale

/**
 * selectedMap is shared with the caller and mutated here. Its keys are MediaInfo.path, so two
 * items with the same path count as one selection.
 */
class ImageAdapter(
    val context: Context,
    private val selectedMap: MutableMap<String, MediaInfo>,
    private val selectedCountChangeListener: ((
        oldSize: Int,
        newSize: Int,
        position: Int,
        parent: View,
    ) -> Unit)? = null,
) : PagingDataAdapter<MediaInfo, ImageThumbViewHolder>(
    DIFFER_CALLBACK, workerDispatcher = Dispatchers.Default
) {
    /**
     * Cell height in pixels, applied to each new holder in onCreateViewHolder.
     */
    var imageSize = 0

    init {
        computeImageSize()
    }

    fun computeImageSize() {
        val resources = context.resources
        val imageCount = resources.getInteger(R.integer.album_image_count)
        // The screen width in dp is converted to pixels and split evenly across the configured
        // column count. For example, 360 dp at density 3.0 with 4 columns gives 1080 / 4 = 270 px.
        imageSize =
            ((resources.configuration.screenWidthDp * resources.displayMetrics.density) / imageCount).toInt()
    }

    override fun onBindViewHolder(holder: ImageThumbViewHolder, position: Int) {
        val mediaInfo = getItem(position)
        holder.binding.let { binding ->
            binding.ivThumb.setImageBitmap(mediaInfo?.thumb)
            if (mediaInfo != null) {
                // The checked state comes only from whether the path is in selectedMap, so it
                // survives paging reloads of the same item.
                binding.cbChoose.setState(if (selectedMap.containsKey(mediaInfo.path)) 2 else 0)
                binding.cbChoose.visibility = View.VISIBLE
                if (mediaInfo.isVideo()) {
                    binding.tvVideoDuration.changeVisibility(View.VISIBLE)
                    binding.tvVideoDuration.text =
                        TimeUtils.videoDurationText(mediaInfo.duration ?: 0L)
                } else {
                    binding.tvVideoDuration.changeVisibility(View.GONE)
                }
                // The cover shows when any limit would block picking this item. The size checks
                // ignore selection, while the count and total checks always pass for an item that
                // is already selected.
                binding.vAbnormalCover.changeVisibility(if (cannotChooseForMaxCount(mediaInfo) ||
                        cannotChooseForMaxVideoSize(mediaInfo) ||
                        cannotChooseForMaxImageSize(mediaInfo) ||
                        cannotChooseForTotalMax(mediaInfo) ||
                        cannotChooseForMaxVideoCount(mediaInfo)
                    ) View.VISIBLE else View.GONE)
                binding.vGifMarker.changeVisibility(if (mediaInfo.path.endsWith("gif", true)) View.VISIBLE else View.GONE)
                // The listener captures this bind's mediaInfo and position; the full rebind after
                // each click refreshes both.
                binding.root.setOnClickListener {
                    val oldSize = selectedMap.size
                    var shouldToggle = true
                    val message: String? = when {
                        // Removal is tested first, so a selected item can always be deselected
                        // even when limits are reached. The limit checks then run in this order,
                        // and only the first failing limit produces a message.
                        selectedMap.containsKey(mediaInfo.path) -> {
                            selectedMap.remove(mediaInfo.path)
                            null
                        }

                        cannotChooseForMaxCount(mediaInfo) -> {
                            shouldToggle = false
                            String.format(Locale.getDefault(), "%d", MAX_SELECT_COUNT).let {
                                context.resources.getQuantityString(
                                    R.plurals.album_check_max_count_plurals, MAX_SELECT_COUNT, it
                                )
                            }
                        }

                        cannotChooseForMaxVideoSize(mediaInfo) -> {
                            shouldToggle = false
                            // 200 MB divided by 1 MB gives 200, used both as the shown number and
                            // as the plural quantity.
                            String.format(Locale.getDefault(), "%d", MAX_VIDEO_SIZE / (1024 * 1024))
                                .let {
                                    context.resources.getQuantityString(
                                        R.plurals.album_video_limit,
                                        MAX_VIDEO_SIZE / (1024 * 1024),
                                        it
                                    )
                                }
                        }

                        cannotChooseForMaxImageSize(mediaInfo) -> {
                            shouldToggle = false
                            String.format(
                                Locale.getDefault(),
                                "%d",
                                MAX_IMAGE_SIZE / (1024 * 1024)
                            ).let {
                                context.resources.getQuantityString(
                                    R.plurals.album_image_limit, MAX_IMAGE_SIZE / (1024 * 1024), it
                                )
                            }
                        }

                        cannotChooseForTotalMax(mediaInfo) -> {
                            shouldToggle = false
                            // 1 GB divided by 1 GB gives 1, which picks the singular plural form.
                            String.format(
                                Locale.getDefault(),
                                "%d",
                                MAX_TOTAL_SIZE / (1024 * 1024 * 1024)
                            ).let {
                                context.resources.getQuantityString(
                                    R.plurals.album_file_size_limit,
                                    MAX_TOTAL_SIZE / (1024 * 1024 * 1024),
                                    it
                                )
                            }
                        }

                        cannotChooseForMaxVideoCount(mediaInfo) -> {
                            shouldToggle = false
                            String.format(Locale.getDefault(), "%d", MAX_VIDEO_COUNT.toLong()).let {
                                context.resources.getQuantityString(
                                    R.plurals.album_video_num_limit, MAX_VIDEO_COUNT, it
                                )
                            }
                        }

                        else -> {
                            OppoLog.d("ImagePickActivity", "onBindViewHolder mediaInfo.orientation:${mediaInfo.orientation}")
                            selectedMap[mediaInfo.path] = mediaInfo
                            null
                        }
                    }
                    // Only blocked clicks produce a message; both deselecting and adding return
                    // null.
                    message?.let { CancelPrevToast.toast(context, it) }
                    if (shouldToggle) {
                        // Toggling the checkbox in place gives immediate feedback before the
                        // rebind. The listener also gets this position and the item's root view.
                        binding.cbChoose.toggle()
                        selectedCountChangeListener?.invoke(oldSize, selectedMap.size, position, binding.root)
                    }
                    // A full refresh is needed because one click changes the count and size totals
                    // that decide the cover on every other item.
                    notifyDataSetChanged()
                }
            } else {
                // Null placeholder items hide the checkbox and drop any click listener left on a
                // recycled holder.
                binding.cbChoose.visibility = View.INVISIBLE
                binding.root.setOnClickListener(null)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageThumbViewHolder {
        // parent is cast to RecyclerView to reach its layout manager. If the inflated root has no
        // layout params, the manager's defaults are used, then widened to the cell and given
        // height imageSize.
        val binding = ItemImagePikcerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        (parent as RecyclerView).layoutManager
            ?.let { layoutManager ->
                val layoutParams = (binding.root.layoutParams ?: layoutManager.generateDefaultLayoutParams())
                    ?.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = imageSize
                    }
                binding.root.layoutParams = layoutParams
            }
        return ImageThumbViewHolder(binding)
    }

    /**
     * Returning imageSize as the view type means holders built at an old size are not reused after
     * computeImageSize changes it.
     */
    override fun getItemViewType(position: Int): Int {
        return imageSize
    }

    /**
     * At 99 selected items, any unselected item is blocked.
     */
    fun cannotChooseForMaxCount(mediaInfo: MediaInfo): Boolean {
        // 已选中的不受限制
        return !selectedMap.containsKey(mediaInfo.path)
                // 达到限制时，无法再添加
                && selectedMap.size >= MAX_SELECT_COUNT
    }

    fun cannotChooseForMaxVideoSize(mediaInfo: MediaInfo): Boolean {
        return mediaInfo.isVideo()
                // 视频不超过200M
                && mediaInfo.size > MAX_VIDEO_SIZE
    }

    fun cannotChooseForMaxImageSize(mediaInfo: MediaInfo): Boolean {
        return !mediaInfo.isVideo()
                // 图片不超过50M
                && mediaInfo.size > MAX_IMAGE_SIZE
    }

    /**
     * The sizes of all selected items are summed on every call. For example, with 900 MB already
     * selected, a new 150 MB item gives 1050 MB, which is over 1024 MB, so it is blocked.
     */
    fun cannotChooseForTotalMax(mediaInfo: MediaInfo): Boolean {
        if (!selectedMap.containsKey(mediaInfo.path)) {
            var total = 0L
            for ((_, value) in selectedMap) {
                total += value.size
            }
            // total is a Long, so adding a large item size cannot overflow; every size constant is
            // an Int and fits within Int.MAX_VALUE.
            if ((total + mediaInfo.size) > MAX_TOTAL_SIZE) return true
        }
        return false
    }

    /**
     * Only unselected videos are checked. With 5 videos selected, a 6th is blocked, while images
     * are never blocked by this check.
     */
    fun cannotChooseForMaxVideoCount(mediaInfo: MediaInfo): Boolean {
        return if (mediaInfo.isVideo() && !selectedMap.containsKey(mediaInfo.path)) {
            // 转成列表，获取符合要求的数量
            selectedMap.values.filter { it.isVideo() }.size >= MAX_VIDEO_COUNT
        } else false
    }

    companion object {
        /**
         * 选中数量限制
         */
        const val MAX_SELECT_COUNT = 99

        /**
         * 最大视频个数
         */
        const val MAX_VIDEO_COUNT = 5

        /**
         * 视频最大体积：200M
         */
        const val MAX_VIDEO_SIZE = 200 * 1024 * 1024

        /**
         * 图片最大体积：50M
         */
        const val MAX_IMAGE_SIZE = 50 * 1024 * 1024

        /**
         * 总文件大小：1G
         */
        const val MAX_TOTAL_SIZE = 1024 * 1024 * 1024

        /**
         * Both callbacks compare only id, so an item with the same id counts as unchanged and is
         * not rebound by diffing even if its other fields differ.
         */
        val DIFFER_CALLBACK = object : DiffUtil.ItemCallback<MediaInfo>() {
            override fun areContentsTheSame(
                oldItem: MediaInfo,
                newItem: MediaInfo,
            ): Boolean = oldItem.id == newItem.id

            override fun areItemsTheSame(oldItem: MediaInfo, newItem: MediaInfo): Boolean =
                oldItem.id == newItem.id
        }
    }
}
