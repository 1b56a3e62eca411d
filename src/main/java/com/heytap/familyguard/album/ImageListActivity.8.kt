/*
 * Shows an album's pictures in a RecyclerView whose adapter mixes date title rows with picture
 * cells, may put one upload-status tip row first and a footer with the owner description last, and
 * shows a single placeholder row when there are no pictures. The adapter turns a row position into
 * a picture index by subtracting the tip row and the date titles before it, using indexToTitleMap,
 * whose keys are title row positions. checkUploadData turns an upload snapshot into a tip type and
 * text and passes them to topTipViewChanged, while the buttons on tip rows start, pause or stop
 * uploads through the tip listener. Binding a row near the list end while scrolling starts a
 * preload through onPreload. isPreloading blocks further preloads until uploadDataSetChanged has
 * rebuilt and applied the data under a mutex.
 */
package com.heytap.familyguard.album

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.collection.ArrayMap
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.album.bean.AlbumUploadBean
import com.heytap.familyguard.album.databinding.ActivityImageListBinding
import com.heytap.familyguard.album.databinding.ItemAlbumOwnerDesBinding
import com.heytap.familyguard.album.databinding.ItemDateImageListBinding
import com.heytap.familyguard.album.databinding.ItemEmptyAlbumListBinding
import com.heytap.familyguard.album.databinding.ItemPictureListBinding
import com.heytap.familyguard.album.databinding.ItemTopTipUploadSuccessBinding
import com.heytap.familyguard.album.databinding.ItemUploadSingleButtonBinding
import com.heytap.familyguard.album.databinding.ItemUploadTwoButtonBinding
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.db.AlbumContentItem
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.StringsUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class ImageListActivity : BaseGcAlbumActivity() {
    private lateinit var activityImageListBinding: ActivityImageListBinding

    /**
     * Makes uploadDataSetChanged runs take turns, so one rebuild and its main-thread apply finish
     * before the next one starts.
     */
    private val mutex = Mutex()

    /**
     * Must be set before any picture row is bound, because onBindViewHolder reads its ownerId.
     */
    private lateinit var albumListItem: Album

    /**
     * Shared by the adapter and the activity: checkPreload sets it and only uploadDataSetChanged
     * clears it, so at most one preload request is waiting at a time.
     */
    private var isPreloading = false


    /**
     * Clicks on tip row buttons land here and go to the album upload controls or open a screen
     * through the inner fragment navigator.
     */
    private inner class ImageListActivityTopTipActionListener : TopTipActionListener {
        override fun onContinueClick() {
            FamilyguardAlbum.startUpload()
        }

        override fun onStopClick() {
            FamilyguardAlbum.stopUpload()
        }

        override fun onSetNetworkClick() {
            mInnerFragmentNavigator.transferFragment(SettingUploadNetworkFragment.TAG, null)
        }

        override fun onPauseClick() {
            FamilyguardAlbum.pauseUpload()
        }

        override fun onGotItClick() {
            // Passes -1 with changedOnMain true to topTipViewChanged; a type that is not positive
            // makes the adapter count no tip row.
            topTipViewChanged(-1, true)
        }

        override fun onUploadIgnoreClick() {
            // Pauses the upload before switching to UploadSelectIdentifyFragment, so nothing keeps
            // uploading while that screen is open.
            FamilyguardAlbum.pauseUpload()
            mInnerFragmentNavigator.transferFragment(UploadSelectIdentifyFragment.TAG, null)
        }
    }

    private val topTipActionListener = ImageListActivityTopTipActionListener()

    /**
     * Callbacks for the buttons on the tip row shown at the top of the list.
     */
    interface TopTipActionListener {
        fun onContinueClick()
        fun onStopClick()
        fun onSetNetworkClick()
        fun onPauseClick()
        fun onGotItClick()
        fun onUploadIgnoreClick()
    }


    /**
     * Row for view type 9, the finished-upload tip, which only shows text.
     */
    inner class TopTipUploadSuccessHolder(
        val binding: ItemTopTipUploadSuccessBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(content: String) {
            binding.tvContent.text = content
        }
    }

    /**
     * Date title row, view type 2; its text comes from the DateTitle stored at its row position.
     */
    private class AlbumDateHolder constructor(
        val binding: ItemDateImageListBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(date: String) {
            binding.tvDate.text = date
        }
    }

    /**
     * Footer row, view type 4, whose root view is itself the text view for the owner description;
     * a null description leaves it blank.
     */
    private class AlbumOwnerHolder constructor(
        val binding: ItemAlbumOwnerDesBinding,
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(s: String?) {
            binding.root.text = s
        }
    }

    /**
     * super is not called, so all back handling goes through back().
     */
    override fun onBackPressed() {
        back()
    }

    inner class ImageAdapter(
        private val imageItemMetaData: List<AlbumContentItem>,
        private var ownerDes: String?,
        private var showFooter: Boolean,
        private var topTipActionListener: TopTipActionListener,
    ) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Maps the row position of each date title to its DateTitle. Its size is the number of
         * title rows, and topDateTitleCount is used as the number of titles that come before a
         * picture.
         */
        private val indexToTitleMap = ArrayMap<Int, DateTitle>()

        private var imageSize = 0

        /**
         * Passed to every picture holder when it is bound.
         */
        var editMode = false

        /**
         * How many rows before the last row binding starts a preload.
         */
        var preloadItemCount = 0

        /**
         * checkPreload calls this at most once until isPreloading is cleared.
         */
        var onPreload: (() -> Unit)? = null

        /**
         * Only non-idle values allow a preload; the adapter itself never changes this.
         */
        var scrollState = RecyclerView.SCROLL_STATE_IDLE

        /**
         * Tip view type, 5 to 9 while a tip is shown; 0 or less means no tip row.
         */
        private var topTipType: Int = 0

        /**
         * Text bound into whichever tip row is shown. checkUploadData writes it before calling
         * topTipViewChanged.
         */
        private var topTipContent: String = ""

        init {
            computeImageSize()
        }

        private fun checkPreload(position: Int) {
            // With 50 rows and preloadItemCount 10 the threshold is 39, so binding row 39 or later
            // during a scroll starts a preload. Rows bound while the list is idle, such as on
            // first layout, never do.
            if (position >= max(itemCount - 1 - preloadItemCount, 0)
                && scrollState != RecyclerView.SCROLL_STATE_IDLE && !isPreloading
            ) {
                isPreloading = true
                onPreload?.invoke()
            }
        }

        /**
         * Keeps the topDateTitleCount of the last key, in the map's iteration order, that lies
         * before position, and 0 if there is none. Picture rows use it to skip the titles above
         * them.
         */
        private fun getTopDateTitleCount(position: Int): Int {
            var count = 0
            for (key in indexToTitleMap.keys) {
                if (position > key) {
                    count = indexToTitleMap[key]?.topDateTitleCount ?: 0
                }
            }
            return count
        }

        /**
         * Status 1 gives tip 5 (uploading), 2 gives 6 (paused), 4 gives 8 or 9 by result code, and
         * 5 gives 7 or 8. Any other status or result code leaves the type at 0, and then nothing
         * is passed on unless changedOnMain is true.
         */
        fun checkUploadData(albumUpload: AlbumUploadBean, changedOnMain: Boolean) {
            val itemCount = albumUpload.itemUploadList.size
            // itemUploadList is a map, so successes are counted over its values.
            val successItems = albumUpload.itemUploadList.filter { it.value.isUploadSuccess }
            val successItemCount = successItems.size

            var upLoadTopTipType = 0
            when (albumUpload.allUploadStatusCode) {
                1 -> {
                    upLoadTopTipType = 5
                    topTipContent = resources.getQuantityString(
                        R.plurals.album_upload_uploading, itemCount,
                        StringsUtils.formatNumberWithLocale(successItemCount),
                        StringsUtils.formatNumberWithLocale(itemCount)
                    )
                }
                2 -> {
                    upLoadTopTipType = 6
                    // The paused text counts the items still left: 10 queued with 4 done gives 6.
                    val currentCount = itemCount - successItemCount
                    topTipContent = resources.getQuantityString(
                        R.plurals.album_upload_pause_plu,
                        currentCount, StringsUtils.formatNumberWithLocale(currentCount)
                    )
                }

                4 -> {
                    if (albumUpload.allUploadResultCode == 5) {
                        topTipContent = resources.getString(
                            R.string.album_upload_done_with_failure_plu,
                            StringsUtils.formatNumberWithLocale(successItemCount),
                            StringsUtils.formatNumberWithLocale(itemCount - successItemCount)
                        )
                        upLoadTopTipType = 8
                    } else if (albumUpload.allUploadResultCode == 0) {
                        upLoadTopTipType = 9
                        topTipContent = resources.getQuantityString(
                            R.plurals.album_upload_success_plu, successItemCount, StringsUtils.formatNumberWithLocale(successItemCount)
                        )
                        // Only the fully successful case runs checkUploadDataCoroutine, on the
                        // main thread.
                        lifecycleScope.launch(Dispatchers.Main) {
                            checkUploadDataCoroutine()
                        }
                    }
                }
                5 -> {
                    // Result code 1 shows the no-network tip. Every other result under status 5
                    // uses the partial-failure text.
                    if (albumUpload.allUploadResultCode == 1) {
                        upLoadTopTipType = 7
                        topTipContent = resources.getQuantityString(
                            R.plurals.album_upload_failed_no_network_plu,
                            itemCount - successItemCount,
                            StringsUtils.formatNumberWithLocale(itemCount - successItemCount)
                        )
                    } else {
                        topTipContent = resources.getString(
                            R.string.album_upload_done_with_failure_plu,
                            StringsUtils.formatNumberWithLocale(successItemCount),
                            StringsUtils.formatNumberWithLocale(itemCount - successItemCount)
                        )
                        upLoadTopTipType = 8
                    }
                }
            }
            OppoLog.i("ImageListActivityLog", "checkUploadData $changedOnMain " + upLoadTopTipType)
            // topTipContent is already set by this point, so a tip row bound after this call shows
            // the new text.
            if (upLoadTopTipType != 0 || changedOnMain) {
                topTipViewChanged(upLoadTopTipType, changedOnMain)
            }
        }

        fun computeImageSize() {
            val spanCount = resources.getInteger(R.integer.album_image_count)
            // Cell edge in pixels is screen width in dp times density, divided by the column
            // count: 360 dp at density 3 over 4 columns gives 270.
            imageSize = (resources.configuration.screenWidthDp * resources.displayMetrics.density / spanCount).toInt()
        }

        override fun getItemCount(): Int {
            // An empty list always shows exactly one placeholder row, with no footer, tip or
            // titles.
            if (imageItemMetaData.size == 0) {
                return 1 //无数据状态，只显示一个item占坑
            } else {
                // The count is pictures, plus the footer, plus one row per date title, plus the
                // tip row: 20 pictures, 3 titles, a footer and a tip give 25.
                val itemCount = if (showFooter) imageItemMetaData.size + 1 else imageItemMetaData.size
                val topTipPlaceHolderCount = if (topTipType > 0) 1 else 0  //顶部文案占位
                return itemCount + indexToTitleMap.size + topTipPlaceHolderCount
            }
        }


        override fun getItemViewType(position: Int): Int {
            val topTipPlaceHolderCount = if (topTipType > 0) 1 else 0  //置顶tip占位
            // The order of checks matters. Empty comes first, the tip takes position 0 before
            // titles are looked up, and the footer is the position right after all pictures,
            // titles and the tip, which is 24 in the 25-row example.
            return when {
                imageItemMetaData.size == 0 -> 1
                // The tip's view type is topTipType itself, so it must be one of the 5 to 9 cases
                // in onCreateViewHolder.
                topTipType > 0 && position == 0 -> topTipType

                showFooter && position == imageItemMetaData.size + indexToTitleMap.size + topTipPlaceHolderCount -> 4
                indexToTitleMap.containsKey(position) -> 2
                else -> 3
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Any view type without its own case, including 3, makes a picture cell.
            return when (viewType) {
                1 -> EmptyHolder(ItemEmptyAlbumListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                2 -> AlbumDateHolder(ItemDateImageListBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                4 -> AlbumOwnerHolder(ItemAlbumOwnerDesBinding.inflate(LayoutInflater.from(parent.context), parent, false))
                // Types 5 and 8 share the single-button layout and 6 and 7 share the two-button
                // layout, but each type has its own holder class.
                5 -> TopTipUploadingHolder(
                    ItemUploadSingleButtonBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
                6 -> TopTipPauseHolder(
                    ItemUploadTwoButtonBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
                7 -> TopTipNoNetworkHolder(
                    ItemUploadTwoButtonBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
                8 -> TopTipFailSomeHolder(
                    ItemUploadSingleButtonBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
                9 -> TopTipUploadSuccessHolder(
                    ItemTopTipUploadSuccessBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
                else ->
                    ImageViewHolder(
                        ItemPictureListBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val titleCount = getTopDateTitleCount(position)
            val topTipPlaceHolderCount = if (topTipType > 0) 1 else 0  //置顶tip占位
            when (holder) {
                is TopTipUploadingHolder -> {
                    holder.bind(topTipContent)
                }
                is TopTipPauseHolder -> {
                    holder.bind(topTipContent)
                }
                is TopTipNoNetworkHolder -> {
                    holder.bind(topTipContent)
                }
                is TopTipFailSomeHolder -> {
                    holder.bind(topTipContent)
                }
                is TopTipUploadSuccessHolder -> {
                    holder.bind(topTipContent)
                }
                is AlbumDateHolder -> {
                    // A position missing from the title map binds an empty date.
                    holder.bind(indexToTitleMap[position]?.date ?: "")
                }
                is ImageViewHolder -> {
                    // The picture index is position minus the tip row and the titles before it.
                    // With a tip and one title at position 1, position 2 maps to picture 0, and
                    // that offset of 2 is also passed to the holder.
                    holder.bind(
                        albumListItem.ownerId,
                        imageItemMetaData[position - titleCount - topTipPlaceHolderCount],
                        lifecycleScope,
                        this,
                        position,
                        editMode,
                        topTipPlaceHolderCount + titleCount
                    )
                }
                is AlbumOwnerHolder -> {
                    holder.bind(ownerDes)
                }
                is EmptyHolder -> {
                    // The placeholder row also gets the RecyclerView itself.
                    holder.bind(ownerDes, activityImageListBinding.rvImages)
                }
            }
            // The preload check runs after every bind, whatever the row type.
            checkPreload(position)
        }
    }

    /**
     * Rebuilds the title map and picture data for newData with buildData, then applies them on the
     * main thread. All of this runs inside the mutex, so overlapping calls run one after another.
     */
    private fun uploadDataSetChanged(newData: List<AlbumContentItem>, topTipTypeTemp: Int) {
        lifecycleScope.launch {
            mutex.withLock {
                OppoLog.i("ImageListActivityLog", "uploadDataSetChanged, topTipTypeTemp = $topTipTypeTemp")
                val indexMay = buildData(newData, topTipTypeTemp) //更新图片list
                withContext(Dispatchers.Main) {
                    uploadDataSetChangedOnMain(topTipTypeTemp, newData, indexMay)
                    // Cleared only after the new rows are applied, so the next scroll to the end
                    // can ask for another preload.
                    isPreloading = false
                }
            }
        }
    }
}
