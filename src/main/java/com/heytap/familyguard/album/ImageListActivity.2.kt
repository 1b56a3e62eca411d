/*
 * Shows the images of one album as a list, with a top tip bar that reflects the state of an album
 * upload and a button that adds pictures. Tip bar buttons go through topTipActionListener to
 * AlbumUploadManager, and some of them also animate their tip bar out. Adding a picture runs a
 * chain of steps: a network check, then a check of the upload bean for this or another album, then
 * the media permission launcher, then the picker in goAddPic. Both the view model's editModel and
 * albumUploadBean are read in many places. albumListItem and the two launchers must be set before
 * fbAddClick or goAddPic runs. The delete dialog texts depend on how many photos are selected
 * compared with the total.
 */
package com.heytap.familyguard.album

import android.content.Intent
import android.media.MediaScannerConnection
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.album.databinding.ActivityImageListBinding
import com.heytap.familyguard.album.databinding.ItemTopTipUploadSuccessBinding
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.db.AlbumContentItem
import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.album.manager.AlbumUploadNotificationManager
import com.heytap.familyguard.album.statics.AlbumStatics
import com.heytap.familyguard.album.viewmodel.ImageListViewModel
import com.heytap.familyguard.common.extension.getReadWriteMediasPermissionArray
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.extension.mediaPermissionGranted
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.PermissionDialogUtil
import com.heytap.familyguard.common.utils.StringsUtils
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.common.widget.CancelPrevToast
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.sync.Mutex

/**
 * Extends the Hilt-generated base class, so injection happens before the activity's own code uses
 * any injected members.
 */
class ImageListActivity : Hilt_ImageListActivity() {

    companion object {
        const val TAG = "ImageListActivityLog"
        private const val REMOVE_ANIM_DURATION = 400L
        private const val REMOVE_ALPHA_ANIM_DURATION = 183L
        private const val REMOVE_ANIM_START_DELAY = 2000L
        private const val ALPHA_CONTROL_X1 = 0.17f
        private const val ALPHA_CONTROL_Y1 = 0.17f
        private const val ALPHA_CONTROL_X2 = 0.83f
        private const val ALPHA_CONTROL_Y2 = 0.83f
        private const val CONTROL_X1 = 0.3f
        private const val CONTROL_Y1 = 0f
        private const val CONTROL_X2 = 0.1f
        private const val CONTROL_Y2 = 1f
        private const val ANIM_ALPHA_1 = 1f
        private const val ANIM_ALPHA_0 = 0f
        private const val DELAY_500 = 500L
        private const val FB_ADD_BOTTOM_MARGIN = 40f

        private const val PRELOAD_COUNT = 100
        private const val MAX_PROGRESS = 100
        private val LOCALE_NE = Locale("ne")

        // 列表条目类型
        private const val VIEW_TYPE_TOP_TIP_NONE = 0
        private const val VIEW_TYPE_EMPTY = 1
        private const val VIEW_TYPE_DATE = 2
        private const val VIEW_TYPE_IMAGE = 3
        private const val VIEW_TYPE_DESCRIPTION = 4
        /**
         * Values 0 and 5 through 9 are the top tip variants, and 1 through 4 are content rows;
         * every value must stay unique because each one keys a separate row type.
         */
        private const val VIEW_TYPE_TOP_TIP_UPLOADING = 5
        private const val VIEW_TYPE_TOP_TIP_PAUSE = 6
        private const val VIEW_TYPE_TOP_TIP_NO_NETWORK = 7
        private const val VIEW_TYPE_TOP_TIP_FAIL_SOME = 8
        private const val VIEW_TYPE_TOP_TIP_SUCCESS = 9
    }


    /**
     * Declared lateinit, so cancelBottomPadding and getNavHeight throw if they run before the
     * binding is assigned.
     */
    lateinit var activityImageListBinding: ActivityImageListBinding
    private var imageAdapter: ImageAdapter? = null
    /**
     * Created on first access and scoped to this activity, so every read here shares one view
     * model instance.
     */
    private val viewModel: ImageListViewModel
            by lazy { ViewModelProvider(this)[ImageListViewModel::class.java] }
    /**
     * Read by fbAddClick and goAddPic; touching it before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var albumListItem: Album

    private val imageItemDecoration by lazy { ImageItemDecoration(this@ImageListActivity) }
    /**
     * cancelBottomPadding reads the navigation bar inset from this stored value, not from the live
     * window insets, so the value must be updated first.
     */
    private var lastWindowInsets: WindowInsetsCompat = WindowInsetsCompat(null)
    private var imageDateTitleHeight = 0
    private var imageDateTitleMarginTop = 0
    private var storeInDesHeight = 0
    private var imageMargin = 0
    internal var topTipHeight = 0
    private var deleteImagesDialog: AlertDialog? = null
    private var deleteAlbumDialog: AlertDialog? = null
    private var downloadingDialog: AlertDialog? = null
    private var albumDialog: AlertDialog? = null
    private var isPreloading = false
    internal var isTopTipTypeInitialized = false
    /**
     * Set in checkJumpSource from the launching intent's extra.
     */
    private var isFromNotificationWhenClickStop = false

    private var topTipPauseHolder: TopTipPauseHolder? = null
    private var topTipNoNetworkHolder: TopTipNoNetworkHolder? = null
    private var topTipFailSomeHolder: TopTipFailSomeHolder? = null
    internal var topTipUploadSuccessHolder: TopTipUploadSuccessHolder? = null

    private lateinit var imagePickerLauncher: ActivityResultLauncher<Intent>
    private var notScannerPathList: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()
    private var mediaScannerConnection: MediaScannerConnection? = null
    private var hasPendingScan = false
    private val mutex = Mutex()
    private var versionIsBelowQ = false
    private lateinit var addPicPermissionChecker: ActivityResultLauncher<Array<String>>
    private var downLoadPermissionChecker: ActivityResultLauncher<Array<String>>? = null

    // 置顶提示栏按钮事件
    private val topTipActionListener = object : TopTipActionListener {
        override fun onPauseClick() {
            OppoLog.d(TAG, "onPauseClick")
            AlbumUploadManager.pauseUpload(this@ImageListActivity)
        }

        override fun onContinueClick() {
            // Repeated taps in quick succession return here, so resumeUpload is called only once.
            if (Utils.isDuplicateClick()) return
            AlbumUploadManager.resumeUpload(this@ImageListActivity)
            OppoLog.d(TAG, "onContinueClick")
        }

        override fun onStopClick() {
            OppoLog.d(TAG, "onStopClick")
            showConfirmStopUploadDialog()
        }

        override fun onGotItClick() {
            OppoLog.d(TAG, "onGotItClick")
            // When no fail-some holder exists, null is passed.
            startRemoveAnimation(topTipFailSomeHolder?.binding)
            AlbumUploadManager.stopUpload(this@ImageListActivity, true)
        }

        override fun onSetNetworkClick() {
            OppoLog.d(TAG, "onSetNetworkClick")
            // The action string opens the system Wi-Fi settings screen.
            val intent = Intent("android.settings.WIFI_SETTINGS")
            startActivity(intent)
        }

        override fun onUploadIgnoreClick() {
            OppoLog.d(TAG, "onUploadIgnoreClick")
            // Nothing happens when there is no upload bean, so no dialog appears.
            viewModel.albumUploadBean.value?.let { uploadBean ->
                val totalCount = uploadBean.itemUploadList.size
                // For example, 10 entries of which 7 have isUploadSuccess give a message with 3
                // remaining and 7 uploaded.
                val uploadedCount = uploadBean.itemUploadList.filter { entry -> entry.value.isUploadSuccess }.size
                val message = resources.getString(
                    R.string.album_upload_stop_dialog_msg_plu,
                    StringsUtils.formatNumberWithLocale(totalCount - uploadedCount),
                    StringsUtils.formatNumberWithLocale(uploadedCount)
                )
                COUIAlertDialogBuilder(this@ImageListActivity).apply {
                    setTitle(R.string.album_upload_cancel_confirm)
                    setMessage(message)
                    // Confirming stops the upload first, then animates the no-network tip bar out.
                    setPositiveButton(R.string.album_upload_ignore) { _, _ ->
                        AlbumUploadManager.stopUpload(this@ImageListActivity, true)
                        startRemoveAnimation(topTipNoNetworkHolder?.binding)
                    }
                    setNegativeButton(com.heytap.familyguard.common.R.string.common_cancel) { dialog, _ ->
                        dialog.dismiss()
                    }
                    show()
                }
            }
        }
    }

    private fun back() {
        // A null editModel value counts as not editing. Leaving edit mode keeps the user on this
        // screen, and only the normal state navigates to the album list.
        if (viewModel.editModel.value == true) {
            viewModel.setEditMode(false)
        } else {
            val intent = Intent(this@ImageListActivity, AlbumListActivity::class.java)
            finish()
            startActivity(intent)
        }
    }

    /**
     * 去掉列表底部的内边距和外边距，下载按钮底部留出导航栏高度
     */
    private fun cancelBottomPadding() {
        // The bounce layout and the list both lose their bottom padding, and the list also loses
        // its bottom margin.
        activityImageListBinding.bounceLayout
            .setPadding(
                activityImageListBinding.bounceLayout.paddingLeft,
                activityImageListBinding.bounceLayout.paddingTop,
                activityImageListBinding.bounceLayout.paddingRight,
                0
            )
        activityImageListBinding.rvImages
            .setPadding(
                activityImageListBinding.rvImages.paddingLeft,
                activityImageListBinding.rvImages.paddingTop,
                activityImageListBinding.rvImages.paddingRight,
                0
            )
        (activityImageListBinding.rvImages.layoutParams as ViewGroup.MarginLayoutParams).let {
            it.bottomMargin = 0
            // Assigning the params back is what applies the changed margin and requests a new
            // layout.
            activityImageListBinding.rvImages.layoutParams = it
        }
        (activityImageListBinding.btnDownload.layoutParams as ViewGroup.MarginLayoutParams).let {
            // For example, a navigation bar inset of 48 px sets the button's bottom margin to 48.
            it.bottomMargin = lastWindowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            activityImageListBinding.btnDownload.layoutParams = it
        }
    }

    /**
     * 从通知跳转进来时，检查是否直接弹窗
     * 其它地方跳转进来时，检查是否取消通知
     */
    private fun checkJumpSource() {
        // When this extra is true, the stop confirmation dialog opens straight away.
        isFromNotificationWhenClickStop = intent.getBooleanExtra("extra_jump_from_id", false)
        if (isFromNotificationWhenClickStop) {
            showConfirmStopUploadDialog()
        }
        // The key is read exactly as spelled; only the value 1 cancels the upload notification.
        val jumpFrom = intent.getIntExtra("extra_hump_source", 0)
        if (jumpFrom == 1) {
            AlbumUploadNotificationManager.cancelNotification()
            //标记已取消
            intent.putExtra("extra_hump_source", 0)
        }
        OppoLog.i(TAG, "checkJumpSource $isFromNotificationWhenClickStop $jumpFrom")
    }

    //编辑模式变更
    internal fun editModelChanged(it: List<AlbumContentItem>) {
        // The argument is the current item list. An empty list while editing turns edit mode off,
        // which is how deleting the last photo leaves edit mode.
        if (viewModel.editModel.value == true) {
            if (it.isEmpty()) {     //删除了最后一张图片时，取消编辑模式
                viewModel.setEditMode(false)
            } else {
                showEdit()
            }
        } else {
            showNormal()
        }
    }

    //fb_add点击
    private fun fbAddClick() {
        val warningMsg = R.string.album_no_network
        // Returns early when there is no network connection, using the same message that the
        // status 5 case below shows.
        if (!isNetWorkConnected(warningMsg)) return
        val uploadBean = viewModel.albumUploadBean.value

        // With a null bean the left side is null, so the else branch runs unless the album's own
        // id is also null.
        if (uploadBean?.albumId == albumListItem.albumId) {
            when (uploadBean!!.allUploadStatusCode) {
                // While the upload for this album has status 1 or 2, a wait toast is shown and no
                // new pictures are added.
                1, 2 -> {
                    CancelPrevToast.toast(this@ImageListActivity, R.string.album_upload_wait, Toast.LENGTH_SHORT)
                    return
                }
                5 -> {
                    // Status 5 blocks adding only when the result code is 1; every other status or
                    // result falls through to the permission step.
                    if (uploadBean.allUploadResultCode == 1) {
                        CancelPrevToast.toast(this@ImageListActivity, warningMsg, Toast.LENGTH_SHORT)
                        return
                    }
                }
                else -> {
                }
            }
        } else {
            // When another album owns the upload, adding is allowed only if canUploadImage returns
            // true.
            if (!AlbumUploadManager.canUploadImage()) {
                CancelPrevToast.toast(this@ImageListActivity, R.string.album_upload_wait_other, Toast.LENGTH_SHORT)
                return
            }
        }

        // Reported only after every check above has passed.
        AlbumStatics.reportUpload(this@ImageListActivity)

        //打开文件管理添加照片
        if (mediaPermissionGranted()) {//已有权限
            addPicPermissionChecker.launch(getReadWriteMediasPermissionArray())
        }
        else {
            PermissionDialogUtil.checkPermissionMediaBefore(this@ImageListActivity, {
                addPicPermissionChecker.launch(getReadWriteMediasPermissionArray())
            })
        }
    }

    /**
     * Passes the owner id, album id and album name as extras; the picker's result comes back
     * through imagePickerLauncher.
     */
    private fun goAddPic() {
        val intent = Intent(this@ImageListActivity, ImagePickActivity::class.java)
        intent.putExtra("EXTRA_ALBUM_OWNER_ID", albumListItem.ownerId)
        intent.putExtra("EXTRA_ALBUM_ID", albumListItem.albumId)
        intent.putExtra("EXTRA_ALBUM_NAME", albumListItem.albumName)
        imagePickerLauncher.launch(intent)
    }

    // 上传成功的置顶提示栏
    inner class TopTipUploadSuccessHolder(val binding: ItemTopTipUploadSuccessBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Only the text changes; the layout comes from the binding given to the constructor.
         */
        fun bind(content: String) {
            binding.tvContent.text = content
        }
    }

    /**
     * Reads the live root insets and falls back to 0 when the root has no insets, such as before
     * it is attached.
     */
    internal fun getNavHeight() = ViewCompat.getRootWindowInsets(activityImageListBinding.root)
        ?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0

    /**
     * Every top tip button is routed through this interface; this activity uses a single
     * implementation, topTipActionListener.
     */
    interface TopTipActionListener {
        fun onPauseClick()
        fun onContinueClick()
        fun onStopClick()
        fun onGotItClick()
        fun onSetNetworkClick()
        fun onUploadIgnoreClick()
    }

    /**
     * The full-selection case is checked first, so selecting 1 of 1 photos gives the delete-all
     * title. For example, 3 of 10 gives the plural title with 3, and 1 of 10 (or 0) gives the
     * single-photo title.
     */
    private fun getDialogTitle(selectedCount: Int, sum: Int) = when {
        selectedCount == sum -> getString(R.string.delete_all_photo)
        selectedCount > 1 -> resources.getQuantityString(
            R.plurals.delete_N_photo_need_if,
            selectedCount,
            selectedCount
        )
        else -> getString(R.string.delete_this_photo)
    }

    /**
     * Follows the same order as getDialogTitle, so the title and message always describe the same
     * case.
     */
    private fun getDialogMessage(selectedCount: Int, sum: Int) = when {
        selectedCount == sum -> getString(R.string.delete_all_photo_data)
        selectedCount > 1 -> resources.getQuantityString(
            R.plurals.delete_N_photo_need,
            selectedCount,
            selectedCount
        )
        else -> getString(R.string.delete_this_photo_data)
    }

    /**
     * Uses the same full-selection test as the title and message, so the button reads as
     * delete-all exactly when they do.
     */
    private fun getDialogPositiveButtonText(selectedCount: Int, sum: Int) =
        if (selectedCount == sum) {
            //如果删除全选，则删除按钮文字是“全部删除”
            getString(R.string.all_delete)
        } else {
            getString(R.string.album_delete)
        }
}
