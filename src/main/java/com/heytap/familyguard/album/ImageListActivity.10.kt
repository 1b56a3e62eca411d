/*
 * Builds the view holders and the click callbacks for an album's image list screen. The three
 * top-tip holders pass their button clicks to one shared TopTipActionListener, which sends them to
 * the view model or to AlbumUploadManager using the view model's albumID. ImageViewHolder fills a
 * grid cell: it shows a local thumbnail when one exists; otherwise it fetches or copies one in the
 * background and then asks the adapter to redraw. It also sets the selection box, the video and
 * gif markers and the cover overlays, and it handles the clicks and long clicks that start edit
 * mode. The date and owner holders set text, and the empty holder picks an animation by network
 * state and night mode.
 */
package com.heytap.familyguard.album

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.request.RequestOptions
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.databinding.ActivityImageListBinding
import com.heytap.familyguard.album.databinding.ItemAlbumOwnerDesBinding
import com.heytap.familyguard.album.databinding.ItemDateImageListBinding
import com.heytap.familyguard.album.databinding.ItemEmptyImageListBinding
import com.heytap.familyguard.album.databinding.ItemImageListItemBinding
import com.heytap.familyguard.album.databinding.ItemTopTipFailSomeBinding
import com.heytap.familyguard.album.databinding.ItemTopTipNoNetworkBinding
import com.heytap.familyguard.album.databinding.ItemTopTipUploadSuccessBinding
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.db.AlbumContentItem
import com.heytap.familyguard.album.db.isMine
import com.heytap.familyguard.album.db.isVideo
import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.album.utils.TimeUtils
import com.heytap.familyguard.common.extension.changeVisibility
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.glide.target.ThreadSafeImageViewBitmapTarget
import com.heytap.familyguard.common.glide.target.ThreadSafeImageViewTarget
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.EmptyImageHelper
import com.heytap.familyguard.common.widget.CancelPrevToast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageListActivity : Hilt_ImageListActivity(){
    /**
     * lateinit, so any read before assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var activityImageListBinding: ActivityImageListBinding
    /**
     * Null means no delete dialog. ImageViewHolder.bind reads it to decide whether other people's
     * images get the cover overlay.
     */
    private var deleteImagesDialog: AlertDialog? = null

    /**
     * lateinit. The long-click handler reads its albumId, and the cover check reads it only when
     * the delete dialog is showing, so it must be set before a cell can be long-pressed.
     */
    private lateinit var albumListItem: Album
    /**
     * One listener instance is passed to every top-tip holder, so all tip buttons share the same
     * actions.
     */
    private val topTipActionListener = object :
        TopTipActionListener {
        override fun onUploadIgnoreClick() {
            getViewModel().notifyIgnoreUploadMaxNetworkSizeAction()
        }

        override fun onSetNetworkClick() {
            val intent = Intent()
            // The target screen is named only by this action string and is opened through
            // SecureStartActivityUtil rather than startActivity.
            intent.action = "com.heytap.familyguard.photoservice.ui.AutoAlbumUploadSettingActivity"
            SecureStartActivityUtil.jumpToActivity(
                this@ImageListActivity,
                intent
            )
        }

        override fun onGotItClick() {
            getViewModel().notifyUploadSomeImageFailedKnowAction()
        }

        override fun onStopClick() {
            OppoLog.d("ImageListActivity", "Current manual album:${getViewModel().albumID}")
            // Each of the three upload-control callbacks does nothing when the view model has no
            // album ID. The STOP action cancels the FULL module task for that album.
            getViewModel().albumID?: return
            AlbumUploadManager.cancelUploadByTask(
                getViewModel().albumID,
                AlbumUploadManager.ModuleType.FULL)
        }

        override fun onPauseClick() {
            getViewModel().albumID?: return
            AlbumUploadManager.pauseManualUploadFile(getViewModel().albumID)
        }

        override fun onContinueClick() {
            getViewModel().albumID?: return
            AlbumUploadManager.resumeManualUploadFile(getViewModel().albumID)
        }
    }

    private inner class TopTipNoNetworkHolder(
        val binding: ItemTopTipNoNetworkBinding,
        val topTipActionListener: TopTipActionListener
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(content: String) {
            binding.tvContent.text = content
            // Listeners are set again on every bind, so a recycled holder always points at the
            // listener it was built with.
            binding.tvUploadIgnore.text =
                " " + resources.getString(R.string.album_upload_ignore) + " "
            binding.tvUploadIgnore.setOnClickListener { topTipActionListener.onUploadIgnoreClick() }
            binding.tvSetNetWork.setOnClickListener { topTipActionListener.onSetNetworkClick() }
        }
    }

    private inner class TopTipFailSomeHolder(
        val binding: ItemTopTipFailSomeBinding,
        val topTipActionListener: TopTipActionListener
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(content: String) {
            binding.tvContent.text = content
            binding.tvKnown.setOnClickListener { topTipActionListener.onGotItClick() }
        }
    }

    inner class TopTipUploadSuccessHolder(val binding: ItemTopTipUploadSuccessBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(content: String) {
            binding.tvContent.text = content
        }
    }

    /**
     * Binds one image cell. position is the adapter position, and topSize is the number of rows
     * above the images, which goImageDetail needs removed.
     */
    inner class ImageViewHolder(val binding: ItemImageListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(
            albumOwnerId: String,
            albumContentItem: AlbumContentItem,
            scope: CoroutineScope,
            adapter: ImageAdapter,
            position: Int, isEditableModel: Boolean,
            topSize: Int
        ) {
            // Lookup order: the item thumbnail path first, then the file-cache path. needReThumb
            // is set whenever the first is missing, and thumbMissing only when both are missing.
            var thumbMissing = false
            var localPath = AlbumFileUtil.getItemThumbPath(
                itemView.context, albumContentItem.fileId
            )
            var needReThumb = false
            if (localPath == null) {
                localPath = AlbumFileUtil.getItemThumbFileCachePath(
                    itemView.context, albumContentItem.fileId
                )
                thumbMissing = localPath == null
                needReThumb = true
            }
            OppoLog.d(
                "ImageListActivityLog",
                "bind position:$position $needReThumb $thumbMissing fileid:${albumContentItem.fileId} path:$localPath"
            )

            if (localPath != null) {
                // A nonzero orientation adds a rotation transform after centerCrop. Both branches
                // load into a target that is given the view id and the path.
                if( albumContentItem.orientation != 0) {
                    CommonImageLoader.loadImageAsBitmap(localPath)
                        .centerCrop().apply(
                            RequestOptions.bitmapTransform(
                                ThreadSafeImageViewTarget.RotateTransformation(
                                    albumContentItem.orientation
                                )
                            )
                        )
                        .into(
                            ThreadSafeImageViewBitmapTarget(
                                binding.ivImage,
                                R.id.ivImage,
                                localPath))
                }
                else
                {
                    CommonImageLoader.loadImageAsBitmap(localPath)
                        .centerCrop()
                        .into(
                            ThreadSafeImageViewBitmapTarget(
                                binding.ivImage,
                                R.id.ivImage,
                                localPath))
                }
                OppoLog.d(
                    "ImageListActivityLog",
                    "ImageViewHolder orientation:${albumContentItem.orientation}"
                )
            } else {
                // Clearing the drawable keeps a recycled cell from showing the previous item's
                // picture.
                binding.ivImage.setImageDrawable(null)
            }

            // Background repair runs only when the primary thumbnail is missing and there is a
            // fileId. If no cache copy exists, it first downloads one, then copies the shared file
            // into the pre-cache and refreshes the list on the main thread.
            if (needReThumb && !albumContentItem.fileId.isNullOrEmpty()) {
                scope.launch {
                    withContext(Dispatchers.IO) {
                        if (thumbMissing) {
                            //下载缓存
                            var isSuccess = false
                            try {
                                LogUtil.d(TAG, "bind downloadFileToTargetPath cache.start:${albumContentItem.imageId}")
                                // This shadows the outer localPath, so the download result only
                                // decides isSuccess and is not used for display.
                                var localPath:String? = null
                                // Only image items are downloaded. For anything else localPath
                                // stays null, isSuccess stays false, and the coroutine ends
                                // without a refresh.
                                if(AlbumFileUtil.isTypeImage(albumContentItem)) {
                                    localPath = AlbumUtil.downloadFileToTargetPath(itemView.context,
                                        getViewModel().albumID, albumContentItem.fileId,
                                        albumContentItem.imageId, true)
                                }

                                if (!localPath.isNullOrEmpty()) {
                                    isSuccess = true
                                    LogUtil.d(TAG, "bind downloadFileToTargetPath cache.end:${albumContentItem.imageId} $localPath")
                                } else {
                                    LogUtil.d(TAG, "bind downloadFileToTargetPath cache.end:${albumContentItem.imageId} failed")
                                }
                            } catch (e: Exception) {
                                LogUtil.e(TAG, "downloadFileToTargetPath:" + e.message)
                            }

                            if (!isSuccess) {
                                return@withContext
                            }
                        }
                        // The refresh happens only if the shared album file exists. If no cache
                        // copy exists and the copy fails, the coroutine ends.
                        var path = AlbumFileUtil.getAlbumSharedPath(
                            itemView.context,
                            true,
                            albumOwnerId,
                            albumContentItem.fileId
                        )
                        if (AlbumFileUtil.isExist(path)) {
                            if(AlbumFileUtil.getItemThumbFileCachePath(itemView.context,
                                    albumContentItem.fileId) == null){
                                if(!AlbumFileUtil.cpFileToPreCachePath(path, itemView.context, albumContentItem.fileId)){
                                    return@withContext
                                }
                            }
                            withContext(Dispatchers.Main) {
                                // When the adapter flag is set, the first finished thumbnail
                                // clears it and refreshes the whole list once. Later ones refresh
                                // only the position captured at bind time, which can be stale if
                                // the list changed meanwhile.
                                if (adapter != null && adapter.imageLayoutIdexceptAnimAutoRefresh) {
                                    adapter.imageLayoutIdexceptAnimAutoRefresh = false
                                    adapter.notifyDataSetChanged()
                                } else {
                                    adapter?.notifyItemChanged(position)
                                }
                            }
                        }
                    }
                }
            }

            // State 2 is drawn as checked and 0 as unchecked. Jumping the drawables keeps recycled
            // cells from animating into their state.
            binding.cbChoose.setState(if (getViewModel().isItemChecked(albumContentItem.imageId)) 2 else 0)
            binding.cbChoose.jumpDrawablesToCurrentState()
            binding.cbChoose.visibility = if (isEditableModel) View.VISIBLE else View.GONE
            if (albumContentItem.isVideo()) {
                changeVisibility(binding.tvVideoDuration, View.VISIBLE)
                binding.tvVideoDuration.text = TimeUtils.videoDurationText(albumContentItem.duration?:0)
            } else {
                changeVisibility(binding.tvVideoDuration, View.GONE)
            }
            // The gif marker uses a case-insensitive suffix test on filePath. A null path hides
            // it.
            changeVisibility(binding.vGifMarker, if (albumContentItem.filePath != null && albumContentItem.filePath.endsWith("gif", true)) View.VISIBLE else View.GONE)
            // In edit mode a tap flips the checkbox and the view model's selection together.
            // Otherwise it opens the detail view, but only for items with a file path. For
            // example, position 5 with topSize 2 opens index 3.
            binding.root.setOnClickListener {
                if (isEditableModel) {
                    binding.cbChoose.toggle()
                    getViewModel().toggleItem(albumContentItem)
                } else {
                    if (albumContentItem.filePath.isNullOrEmpty()) {
                        return@setOnClickListener
                    }
                    goImageDetail(position-topSize,
                        albumContentItem)
                }
            }

            // Check code 2 marks a denied image; others' images are also covered while the delete dialog is shown
            binding.vAbnormalCover.visibility = if (albumContentItem.check == 2 || (this@ImageListActivity.deleteImagesDialog != null && this@ImageListActivity.deleteImagesDialog!!.isShowing && (albumContentItem.imageOwner != SingletonRepository.instance.myUID) && !albumListItem.isMine())) View.VISIBLE else View.GONE

            // The denied label follows the same check code 2 as the overlay, independent of the
            // dialog state.
            if (albumContentItem.check == 2) {
                binding.tvCheckDenied.visibility = View.VISIBLE
            } else {
                binding.tvCheckDenied.visibility = View.GONE
            }

            // A long press starts edit mode and selects this item only when AlbumUploadManager
            // allows editing, the bounce layout is unscrolled, and edit mode is null or false. In
            // the other allowed cases it returns false, so the event is not consumed. When editing
            // is not allowed, it shows a toast and consumes the press.
            binding.root.setOnLongClickListener {
                if (AlbumUploadManager.isCanEditMode(albumListItem.albumId)) {
                    if(activityImageListBinding.bounceLayout.scrollY == 0 && (getViewModel().editModel.value == null || getViewModel().editModel.value == false)) {
                        getViewModel().setEditMode(true)
                        getViewModel().toggleItem(albumContentItem)
                    } else {
                        return@setOnLongClickListener false
                    }
                } else {
                    CancelPrevToast.toast(this@ImageListActivity, getString(R.string.album_upload_edit_after_done), Toast.LENGTH_SHORT)
                }
                true
            }
        }
    }

    /**
     * Date header row. It only sets the formatted date text it receives.
     */
    private class AlbumDateHolder(val binding: ItemDateImageListBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(date: String) {
            binding.tvDate.text = date
        }
    }

    /**
     * Owner description row. The root view itself is the text view, and null clears it.
     */
    private class AlbumOwnerHolder(val binding: ItemAlbumOwnerDesBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(s: String?) {

            binding.root.text = s
        }
    }

    /**
     * Holds the placeholder shown when the album has no images.
     */
    private class EmptyHolder(val binding: ItemEmptyImageListBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Records the drawable that matches the animation currently started. It stays -1 until a
         * bind starts an animation.
         */
        var emptyRes = -1
        /**
         * Lazily built once per holder. It is null when the view's context is not an Activity, in
         * which case no sizing is done.
         */
        private val emptyImageHelper by lazy {
            val activity: Activity? = if (binding.root.context is Activity) {
                binding.root.context as Activity
            } else {
                null
            }
            if (activity != null) EmptyImageHelper(activity) else null
        }

        fun bind(s: String?, parent: ViewGroup) {
            emptyImageHelper?.calculate(parent, binding.ivEmpty)
            binding.tvOwnerDes.text = s
            // The network check decides between the no-pictures text and the no-network text. The
            // extra description line is visible only when offline.
            if (binding.root.context.isNetWorkConnected(null)) {
                binding.tvNoPic.setText(R.string.album_no_pic)
                changeVisibility(binding.tvEmptyDes, View.GONE)
                // The animation and emptyRes are replaced only when nothing is playing. A rebind
                // during playback keeps the running animation, even if the network state flipped.
                if (!binding.ivEmpty.isAnimating) {
                    binding.ivEmpty.setAnimation(if (com.coui.appcompat.darkmode.DarkModeUtil.isNightMode(binding.root.context)) com.heytap.familyguard.album.R.raw.pictures_wallpapers_photos_night else com.heytap.familyguard.album.R.raw.pictures_wallpapers_photos)
                    binding.ivEmpty.playAnimation()
                    emptyRes = R.drawable.album_empty_album
                }
            } else {
                binding.tvNoPic.setText(com.heytap.familyguard.common.R.string.common_no_network)
                changeVisibility(binding.tvEmptyDes, View.VISIBLE)
                if (!binding.ivEmpty.isAnimating) {
                    // Night mode chooses the dark variant of the disconnection animation, matching
                    // the online branch.
                    binding.ivEmpty.setAnimation(if (com.coui.appcompat.darkmode.DarkModeUtil.isNightMode(binding.root.context)) com.heytap.familyguard.common.R.raw.disconnection_night else com.heytap.familyguard.common.R.raw.disconnection)
                    binding.ivEmpty.playAnimation()
                    emptyRes = com.heytap.familyguard.common.R.drawable.ic_none_network
                }
            }
        }
    }

    /**
     * Callbacks for the top-tip buttons and the upload stop, pause and continue controls. The
     * activity's topTipActionListener implements all six.
     */
    interface TopTipActionListener {
        fun onUploadIgnoreClick()
        fun onSetNetworkClick()
        fun onGotItClick()
        fun onStopClick()
        fun onPauseClick()
        fun onContinueClick()
    }

    /**
     * imageCount is mutable while the date and topDateTitleCount are fixed, so a title's count can
     * be updated in place.
     */
    data class DateTitle(val date: String, val topDateTitleCount: Int, var imageCount: Int)

    companion object{
        /**
         * Log tag used by the LogUtil calls in the thumbnail download path.
         */
        const val TAG = "ImageListActivity"
    }
}
