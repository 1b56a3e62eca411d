/*
 * Shows the photos of one album in a staggered grid, where the user can add pictures, open a
 * picture, retry a failed upload, and in edit mode select pictures to delete or download. The
 * Album comes from the launch intent and is passed to the view model. LiveData from the view model
 * and from AlbumManager then drives the adapter, the title, the bottom buttons and the download
 * progress dialog, while clicks go back to the view model. A MediaScannerConnection is opened in
 * initData. Finished downloads are scanned right away, or deferred through hasPendingScan until
 * the scanner connects. createObserver reads albumListItem, so initData must already have set it.
 */
package com.heytap.familyguard.album

import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.coui.appcompat.progressbar.COUIHorizontalProgressBar
import com.heytap.familyguard.album.databinding.ActivityImageListBinding
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.db.AlbumContentItem
import com.heytap.familyguard.album.viewmodel.ImageListViewModel
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.saveDataAsync
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.PermissionDialogUtil
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.CopyOnWriteArrayList
import com.coui.appcompat.R.id as d_2

@AndroidEntryPoint
class ImageListActivity : BaseVBActivity<ActivityImageListBinding>() {

    /**
     * Activity-scoped view model holding edit mode, checked items, download counters and
     * preloading state.
     */
    private val viewModel by viewModels<ImageListViewModel>()
    /**
     * Set from the base binding in initView; reading it before then throws because it is lateinit.
     */
    lateinit var activityImageListBinding: ActivityImageListBinding
    lateinit var imageAdapter: ImageAdapter

    /**
     * Read from the intent extra in initData; the activity finishes when the extra is missing.
     */
    private lateinit var albumListItem: Album

    /**
     * Chooses the scan strategy: below Q each downloaded path is queued, otherwise the whole album
     * directory is scanned.
     */
    private var versionIsBelowQ = false
    /**
     * Set when a download completes before the scanner has connected; onMediaScannerConnected
     * clears it and runs the scan.
     */
    private var hasPendingScan = false
    var isPreloading = false
    /**
     * While false, a change to the album list whose upload bean matches this album goes to
     * checkUploadData instead of a full list refresh.
     */
    var isTopTipTypeInitialized = false
    /**
     * Most recent insets received by the fbAddPhoto insets listener.
     */
    private var lastWindowInsets: WindowInsetsCompat? = null
    private lateinit var mediaScannerConnection: MediaScannerConnection
    /**
     * Copy-on-write list of downloaded file paths still to be scanned below Q; scanDownloadedFiles
     * reads only its first entry.
     */
    private lateinit var notScannerPathList: CopyOnWriteArrayList<String>


    /**
     * Tells PermissionDialogUtil how to react to a blocked media permission. The denial count is
     * kept on the view model, so it survives configuration changes.
     */
    private inner class MediaPermissionDeniedAction(
        private val activity: Activity
    ) :
        PermissionDialogUtil.PermissionDeniedAction {
        // The clicked view is ignored; dismissing the dialog closes the given activity.
        override fun invoke(p1: View?) {
            activity.finish()
        }

        override fun getBlockDeniedDesId(): Int {
            return R.string.album_permission_not_available_media
        }

        override fun getDenyCount(): Int {
            return viewModel.requestPermissionMediaDeniedCount
        }

        override fun updateDenyCount(denyCount: Int) {
            viewModel.requestPermissionMediaDeniedCount = denyCount
        }
    }

    /**
     * Picks the system dimension name by whether a navigation bar is present: the gesture height
     * when one exists, otherwise navigation_bar_height.
     */
    val navHeight: Int
        get() {
            val resources = resources
            val hasNavBar = NavigationBarUtil.hasNavigationBar(this)
            val resourceId = resources.getIdentifier(
                if (hasNavBar) "navigation_bar_gesture_height" else "navigation_bar_height", "dimen",
                "android"
            )
            var i: Int
            // getIdentifier returns 0 when the name is unknown, which falls through to the app's
            // own default dimensions.
            if (resourceId > 0) {
                i = resources.getDimensionPixelSize(resourceId)
            } else {
                val dimensionPixelSize =
                    resources.getDimensionPixelSize(R.dimen.navigation_bar_size_default)
                val dimensionPixelSize2 =
                    resources.getDimensionPixelSize(R.dimen.navigation_height_default)
                // The bar default is used only when it is positive, no larger than the height
                // default, and a nav bar exists; with values of 48 and 56 and a bar present the
                // result is 48, otherwise it is 56.
                i = if (dimensionPixelSize in 1..dimensionPixelSize2 && hasNavBar) {
                    dimensionPixelSize
                } else {
                    dimensionPixelSize2
                }
            }
            return i
        }


    private var downloadingDialog: AlertDialog? = null
    private lateinit var imagePickerLauncher: ActivityResultLauncher<Intent>

    override fun initData() {
        hiddenToolBar()
        versionIsBelowQ = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
        notScannerPathList = CopyOnWriteArrayList()
        // When the scanner connects, any scan deferred by the download observer runs; completion
        // callbacks are ignored.
        mediaScannerConnection = MediaScannerConnection(this, object : MediaScannerConnection.MediaScannerConnectionClient {
            override fun onMediaScannerConnected() {
                if (hasPendingScan) {
                    hasPendingScan = false
                    scanDownloadedFiles()
                }
            }

            override fun onScanCompleted(path: String?, uri: Uri?) {}
        })
        // Connecting here gives the service time to be ready before a download finishes; onDestroy
        // disconnects it.
        mediaScannerConnection.connect()
        // The early return skips view model initialisation and launcher registration, so nothing
        // below runs without an album.
        albumListItem = intent.getParcelableExtra(AlbumConstants.EXTRA_ALBUM_INFO) ?: run {
            finish()
            return
        }
        viewModel.init(albumListItem)
        // When the caller marks preloading, the refresh spinner is shown immediately instead of
        // waiting for the preloading observer.
        if (intent.getBooleanExtra(AlbumConstants.MARK_PRELOADING, false)) {
            viewModel.setPreloading(true)
            activityImageListBinding.bounceLayout.setRefreshing()
        }

        // One launcher serves both the picker and the image browser. AndroidX requires
        // registerForActivityResult before the activity reaches STARTED.
        imagePickerLauncher =
            registerForActivityResult<Intent, ActivityResult>(StartActivityForResult()) { result ->
                when (result.resultCode) {
                    // Result code 2 means the album changed: reload from the view model, jump to
                    // the top, and return code 2 with the album id to this screen's caller.
                    2 -> {
                        viewModel.refreshItems(
                            albumListItem.albumId,
                            albumListItem.ownerId
                        )
                        activityImageListBinding.rvImages.scrollToPosition(0)
                        val intent = Intent()
                        intent.putExtra("EXTRA_ALBUM_ID", albumListItem.albumId)
                        setResult(2, intent)
                    }

                    // Any other result code is ignored.
                    8002002 -> finish()
                }
            }
    }

    override fun initView() {
        logHelper.eventNS(AlbumConstants.EXPOSURE, AlbumConstants.ALBUM_LABEL, "pic_detail")
        activityImageListBinding = binding

        // A long press only toggles selection, so it works both in and out of edit mode.
        imageAdapter = ImageAdapter(this,
            LayoutInflater.from(this),
            activityImageListBinding.rvImages,
            object : ImageAdapter.Listener {
                override fun onLongClick(item: AlbumContentItem) {
                    viewModel.toggleCheck(item.fileId)
                }

                override fun onClick(item: AlbumContentItem) {
                    if (SellModeUtil.isSellMode(this@ImageListActivity)) {
                        CancelPrevToast.toast(
                            this@ImageListActivity,
                            com.heytap.familyguard.common.R.string.demo_model_message
                        )
                        return
                    }
                    // A negative fileId marks the add-picture entry in the grid and opens the
                    // picker instead of a photo.
                    if (item.fileId < 0) {
                        goAddPic()
                        return
                    }
                    // The current list is handed to DataManager on every normal click, before the
                    // branch below picks what to do.
                    DataManager.putAlbumItemList(viewModel.albumPhotoList.value)
                    // Priority order: edit mode toggles the check, an uploading item shows a
                    // toast, a failed upload is retried, and anything else opens the browser.
                    if (viewModel.editModel.value == true) viewModel.toggleCheck(item.fileId) else if (viewModel.isUploading(
                            item
                        )
                    ) CancelPrevToast.toast(
                        this@ImageListActivity,
                        R.string.album_uploading
                    ) else if (item.uploadState == AlbumContentItem.STATE_UPLOAD_FAILED) retryUpload(
                        item
                    ) else goImageDetail(0, item)
                }
            },
            object : ImageAdapter.VHCallbacks {
                override fun isChecked(item: AlbumContentItem): Boolean {
                    return viewModel.isChecked(item.fileId)
                }

                override fun isEditMode(): Boolean {
                    return viewModel.editModel.value ?: false
                }
            })
        activityImageListBinding.rvImages.adapter = imageAdapter
        activityImageListBinding.btnDownload.setOnClickListener { v: View? -> downloadImages() }
        activityImageListBinding.btnDelete.setOnClickListener { view: View? ->
            if (SellModeUtil.isSellMode(applicationContext)) {
                CancelPrevToast.toast(
                    applicationContext,
                    com.heytap.familyguard.common.R.string.demo_model_message
                )
            } else {
                showDeleteImagesDialog()
            }
        }
        activityImageListBinding.fbAddPhoto.setOnClickListener { view: View? ->
            if (SellModeUtil.isSellMode(this)) {
                CancelPrevToast.toast(this, com.heytap.familyguard.common.R.string.demo_model_message)
            } else {
                fbAddClick()
            }
        }
        // Lift the add button above the navigation bar
        activityImageListBinding.fbAddPhoto.post {
            // Posted so the button is laid out before its params change; the margin is 40dp plus
            // navHeight, so at density 3 with a 66px bar it is 120 + 66 = 186px.
            val layoutParams = activityImageListBinding.fbAddPhoto.layoutParams
            val layoutParams1 = layoutParams as ConstraintLayout.LayoutParams
            layoutParams1.bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                40f,
                resources.displayMetrics
            ).toInt() + navHeight
            activityImageListBinding.fbAddPhoto.layoutParams = layoutParams1
        }
        // Pulling down restarts the preload for this album; load-more is switched off, so only
        // refresh is active.
        activityImageListBinding.bounceLayout.setOnCompleteListener(object :
            BounceLayout.OnCompleteListener {
            override fun onRefresh() {
                viewModel.startPreload(
                    albumListItem.albumId,
                    albumListItem.ownerId
                )
            }

            override fun onReset() {}
        })
        activityImageListBinding.bounceLayout.enableLoadMore(false)

        // The isPressed check ignores changes made from code, so only a user tap selects or clears
        // all items.
        activityImageListBinding.cbSelectedAll.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView != null && buttonView.isPressed) {
                // 用户手动操作
                if (isChecked) {
                    // The count passed is one less than the adapter's item count.
                    viewModel.setAllChecked(imageAdapter.itemCount - 1)
                } else {
                    viewModel.setChecked(false)
                }
            }
        }

        // Sets a shared cache path on ImgHelper to this album's folder before pre-decoding starts.
        ImgHelper.cachePath = AlbumFileUtil.getAlbumPath(this)
        AlbumFileUtil.doPreDecode(this)
    }

    override fun createObserver() {
        logHelper.eventNS(AlbumConstants.EXPOSURE, AlbumConstants.OWNER_BELONG_LABEL, null)
        // The view model is initialised a second time with the same album.
        viewModel.init(albumListItem)
        viewModel.editModel.observe(this) { value ->
            if (value) {
                showEdit()
            } else {
                showNormal()
            }
        }
        // Each change of the checked count refreshes the title, and the delete and download
        // buttons are enabled only while something is checked.
        viewModel.checkedCount.observe(this) { count ->
            invalidateTitleAndMenu()
            activityImageListBinding.btnDelete.isEnabled = count > 0
            activityImageListBinding.btnDownload.isEnabled = count > 0
        }
        // The percentage is rounded HALF_UP to two decimal places; for example, 1 of 3 gives 0.33,
        // which becomes 33. A count of 0 or a finished download goes straight to 100, which avoids
        // dividing by zero.
        viewModel.downloadRealCount.observe(this) { realCount: Int ->
            val count: Int = viewModel.checkedCount.value ?: 0
            val progressBar =
                downloadingDialog?.findViewById<COUIHorizontalProgressBar>(d_2.t)
            if (realCount == count || count == 0) {
                progressBar?.progress = 100
            } else {
                val decimal = BigDecimal(realCount).divide(
                    BigDecimal(count),
                    2,
                    RoundingMode.HALF_UP
                )
                progressBar?.progress = (decimal.toDouble() * 100).toInt()
            }
            downloadingDialog?.setTitle(
                getString(
                    R.string.album_downloading_progress,
                    realCount,
                    count
                )
            )
        }
        viewModel.preloading.observe(this) {
            logHelper.eventForceIgnoreState(AlbumConstants.EXPOSURE, AlbumConstants.ALBUM_FRAGMENT, it.toString())
            // Keeps isPreloading in step with the spinner state shown by the bounce layout.
            isPreloading = if (it) {
                activityImageListBinding.bounceLayout.setRefreshing()
                true
            } else {
                activityImageListBinding.bounceLayout.setRefreshCompleted()
                false
            }
        }
        // The paths are copied below Q before clearDownloadResult runs. A positive first value
        // triggers the scan, or defers it until the scanner connects.
        viewModel.downloadResult.observe(this) { data: Triple<Int, Int, Int>? ->
            if (data != null) {
                if (versionIsBelowQ) notScannerPathList.addAll(viewModel.getDownloadFilePath())
                viewModel.clearDownloadResult()
                downloadingDialog?.dismiss()
                downloadingDialog = null
                showDownloadResult(data.first, data.second, data.third)
                if (data.first > 0) {
                    if (mediaScannerConnection.isConnected) {
                        scanDownloadedFiles()
                    } else {
                        hasPendingScan = true
                    }
                }
            }
        }
        // When preloading finishes, the spinner stops; an empty or missing list switches the
        // screen to normal mode.
        viewModel.justFinished.observe(this) { v: Boolean ->
            isPreloading = false
            activityImageListBinding.bounceLayout.setRefreshCompleted()
            val list = viewModel.albumPhotoList.value
            if (list == null || list.isEmpty()) {
                showNormal()
            }
        }
        // A deleted album ends the screen with result code 0 after a toast.
        viewModel.albumDeleted.observe(this) { deleted: Boolean ->
            if (deleted) {
                CancelPrevToast.toast(this, R.string.album_album_deleted)
                setResult(0)
                finish()
            }
        }
        // The delete result is nullable: true closes the screen, false shows a network toast, and
        // null is ignored.
        viewModel.deleteResult.observe(this) { it ->
            if (true == it) {
                finish()
            } else if (false == it) {
                CancelPrevToast.toast(this, R.string.album_delete_fail_worse_network)
            }
        }
        // A successful picture delete leaves edit mode; a failure only shows a toast.
        viewModel.deleteImageResult.observe(this) { it ->
            if (true == it) {
                viewModel.setEditMode(false)
            } else if (false == it) {
                CancelPrevToast.toast(this, R.string.album_delete_fail_worse_network)
            }
        }
        // Every list change stops the refresh and resets the scroll position. Only the first-time
        // matching upload bean skips the full adapter reload.
        AlbumManager.instance.albumPhotoList.observe(this) {
            OppoLog.i(
                "ImageListActivityLog",
                "albumPhotoList changed, isTopTipTypeInitialized =$isTopTipTypeInitialized"
            )
            activityImageListBinding.bounceLayout.setRefreshCompleted()
            activityImageListBinding.bounceLayout.resetScroll()
            var doScan = true
            if (!isTopTipTypeInitialized) {
                val albumUploadBean = viewModel.albumUploadBean.value
                if (albumUploadBean?.albumId == albumListItem.albumId) {
                    doScan = false
                    imageAdapter.checkUploadData(albumUploadBean, true)
                }
            }
            if (doScan) {
                imageDataSetChanged(it)
            }
        }
        // Upload progress for other albums is ignored.
        AlbumManager.instance.albumUploadBean.observe(this) { albumUploadBean ->
            if (albumUploadBean != null && albumUploadBean.albumId == albumListItem.albumId) {
                OppoLog.i(
                    "ImageListActivityLog",
                    "albumUploadBean changed, $" + albumUploadBean.allUploadStatusCode + ", " + albumUploadBean.allUploadResultCode
                )
                imageAdapter.checkUploadData(albumUploadBean)
            }
        }
        // Single-item upload updates go straight to the adapter without a full reload.
        AlbumManager.instance.singleItemUpload.observe(this) {
            OppoLog.i(
                "ImageListActivityLog",
                "singleUpload update"
            )
            imageAdapter.updateItems(it)
        }

        // Edit mode removes the bottom padding, and otherwise the insets are applied. The insets
        // are returned unconsumed so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(
            activityImageListBinding.fbAddPhoto
        ) { v: View?, insets: WindowInsetsCompat ->
            lastWindowInsets = insets
            if (viewModel.editModel.value == true) {
                cancelBottomPadding()
            } else {
                updateBottomPadding(insets)
            }
            insets
        }

        // Registered only below Q. When every permission is granted, pre-decoding runs, the picker
        // opens and the grant is saved to the data store; any denial shows the block dialog.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            registerForActivityResult(RequestMultiplePermissions()) { map: Map<String, Boolean> ->
                val success = map.values.all { it }
                if (success) {
                    AlbumFileUtil.doPreDecode(this)
                    goAddPic()
                    dataStore.saveDataAsync(
                        lifecycleScope,
                        PreferenceKeys.REQUEST_PERMISSION_MEDIA, true
                    )
                } else {
                    PermissionDialogUtil.showMediaPermissionBlockDialog(
                        this,
                        deniedAction = MediaPermissionDeniedAction(this)
                    )
                }
            }
        }
        OwnerCache.init()
        // A null album is treated as deleted and goes through the albumDeleted observer, which
        // closes the screen.
        viewModel.album.observe(this) {
            if (it != null) {
                albumListItem.albumName = it.albumName
                invalidateTitleAndMenu()
            } else {
                viewModel.albumDeleted.postValue(true)
            }
        }
        // The owner description is wrapped in the album_store_in string before reaching the
        // adapter.
        viewModel.ownerDes.observe(this) { des ->
            imageAdapter.setOwnerDes(
                getString(R.string.album_store_in, des)
            )
        }
    }

    /**
     * Below Q, only the first queued path is scanned per call; from Q on, the album directory is
     * scanned as a whole.
     */
    private fun scanDownloadedFiles() {
        if (versionIsBelowQ) {
            if (!notScannerPathList.isEmpty()) {
                val scanPath = notScannerPathList.first()
                OppoLog.d("ImageListActivity", "model is pccmoo, scan dir:$scanPath")
                mediaScannerConnection.scanFile(scanPath, null)
            }
        } else {
            val albumPath = AlbumFileUtil.getAlbumPath()
            OppoLog.d(
                "ImageListActivityLog",
                "scan dir:$albumPath"
            )
            mediaScannerConnection.scanFile(albumPath, null)
        }
    }

    /**
     * In edit mode the title shows the selection, for example a plural string with 3 when three
     * items are checked; outside edit mode it shows the album name.
     */
    private fun invalidateTitleAndMenu() {
        title = // how many selected
            if (viewModel.editModel.value == true) {
                if (viewModel.checkCount == 0) {
                    getString(R.string.album_choose_image)
                } else {
                    resources.getQuantityString(
                        R.plurals.album_choose_count,
                        viewModel.checkCount,
                        viewModel.checkCount
                    )
                }
            } else {
                albumListItem.albumName
            }

        // 刷新布局，刷新标题所在区域显示标题内容
        activityImageListBinding.root.post {
            // The relayout is posted so it runs after the title change, and only for a staggered
            // grid layout manager.
            if (activityImageListBinding.rvImages.layoutManager is StaggeredGridLayoutManager) {
                val layoutManager =
                    activityImageListBinding.rvImages.layoutManager as StaggeredGridLayoutManager?
                layoutManager?.requestLayout()
            }
        }
    }

    /**
     * Opens the picker for this album through the shared launcher, so result code 2 triggers a
     * refresh.
     */
    private fun goAddPic() {
        imagePickerLauncher.launch(
            ImgPickerActivity.ofAddImages(
                this,
                albumListItem.albumId
            )
        )
    }

    /**
     * Passes the clicked file and album details as extras; the position argument is not used.
     */
    private fun goImageDetail(position: Int, item: AlbumContentItem) {
        imagePickerLauncher.launch(
            Intent(this, ImgBrowserActivity::class.java).apply {
                putExtra("extra_click_file_id", item.fileId)
                putExtra("extra_click_album_id", albumListItem.albumId)
                putExtra("extra_click_owner_id", albumListItem.ownerId)
                putExtra("extra_click_owner_name", albumListItem.albumName)
                putExtra("extra_click_data_owner", albumListItem.dataOwner)
            }
        )
    }

    private fun retryUpload(item: AlbumContentItem) {
        viewModel.retryUpload(item)
    }

    /**
     * A full list change updates the adapter and then the progress bar.
     */
    private fun imageDataSetChanged(items: List<AlbumContentItem>) {
        addAllItems(items, true)
        updateProgressBar()
    }

    fun addAllItems(items: List<AlbumContentItem>?, hideSplit: Boolean) {
        OppoLog.i(
            "ImageListActivityLog",
            "scrollToPosition :$items"
        )
        // A null list throws here; an empty list selects normal mode, and otherwise edit mode is
        // selected before the adapter update.
        if (items!!.isEmpty()) {
            showNormal()
        } else {
            showEdit()
        }
        imageAdapter.updateItems(items, viewModel.dateTitleMap, hideSplit)
    }

    /**
     * The isInitialized guard covers a destroy that happens before initData has created the
     * connection.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (::mediaScannerConnection.isInitialized) {
            mediaScannerConnection.disconnect()
        }
    }
}
