/*
 * Shows one album's photos in a grid with pull-to-refresh and load-more, a selection mode for
 * deleting or downloading photos, and a floating button for adding new ones. The album comes from
 * the launch intent; from then on the view model's LiveData drives the adapter, title, buttons and
 * dialogs, and user actions are passed back to the view model as calls. Permission and picker
 * launchers are registered in onCreate because the Activity Result API requires registration
 * before the activity is started. Downloaded files are sent to the media scanner below Android Q;
 * on Q and above they are saved through ImageUtils on a background queue.
 */
package com.heytap.familyguard.album

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.PermissionChecker
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.GridLayoutManager
import com.heytap.familyguard.album.databinding.ActivityImageListBinding
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.common.base.ui.refresh.BounceCallBack
import com.heytap.familyguard.common.base.ui.refresh.BounceHandler
import com.heytap.familyguard.common.base.ui.refresh.DefaultFooter
import com.heytap.familyguard.common.base.ui.refresh.DefaultHeader
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.oplus.compat.utils.util.VersionUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.min

@AndroidEntryPoint
class ImageListActivity : Hilt_ImageListActivity() {

    /**
     * Connected once in onCreate and again whenever a scan is requested while it is disconnected.
     * onDestroy disconnects it.
     */
    private lateinit var mediaScannerConnection: MediaScannerConnection
    /**
     * Set when a scan is requested before the scanner is connected. onMediaScannerConnected
     * consumes it, so one connection runs at most one deferred scan.
     */
    private var hasPendingScan = false
    /**
     * Both permission launchers rerun their action only after the request returns and the grant
     * values pass the containsAll check.
     */
    private lateinit var downLoadPermissionChecker: ActivityResultLauncher<Array<String>>
    private lateinit var addPicPermissionChecker: ActivityResultLauncher<Array<String>>
    var imageMargin = 0
    var imageDateTitleHeight = 0
    var imageDateTitleMarginTop = 0
    var storeInDesHeight = 0
    lateinit var imageAdapter: ImageAdapter
    /**
     * Set when the adapter starts a preload. startLoadingMore reads it to avoid sending a second
     * page request while it stays true.
     */
    var isPreloading = false

    private lateinit var imagePickerLauncher: ActivityResultLauncher<Intent>
    private var albumDialog: AlertDialog? = null
    private lateinit var albumListItem: Album
    /**
     * Computed once in onCreate; it decides between media-scanner downloads and background saving.
     */
    private var versionIsBelowQ = false

    private val topTipActionListener = TopTipActionListener()

    lateinit var activityImageListBinding: ActivityImageListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The album extra is required; the not-null assertion throws if the activity is started
        // without it.
        albumListItem = intent.getParcelableExtra("EXTRA_ALBUM_INFO")!!
        imagePickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Picker results are discarded below API 33, so only newer platforms add photos from
            // this launcher.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                return@registerForActivityResult
            }
            it?.let { result ->
                if (result.resultCode != Activity.RESULT_OK) {
                    return@registerForActivityResult
                }
                log("startActivityForResult() resultCode=${result.resultCode} data=${result.data}")
                // A successful result with no Intent is ignored.
                val data = result.data ?: return@registerForActivityResult
                // A multi-select result arrives as clipData; a single pick may arrive only as
                // data.data, which is handled after this block.
                val uris = data.clipData
                if (!uris.isNullOrEmpty()) {
                    val uriLIST = arrayListOf<Uri>()
                    // At most ten picks are taken. For example, 15 selected items give maxSize 10,
                    // and 3 give 3.
                    val maxSize = min(10, uris.itemCount)
                    for (index in 0 until maxSize) {
                        // Collection stops at the first clip item without a uri, so later items
                        // are skipped even if they have one.
                        val uri = uris.getItemAt(index)?.uri ?: break
                        uriLIST.add(uri)
                        log("startActivityForResult() uri=$uri")
                    }
                    // A single uri goes to addPhoto and two or more go to addBatchPhotos as one
                    // batch.
                    when (uriLIST.size) {
                        0 -> {

                        }
                        1 -> {
                            viewModel.addPhoto(uriLIST.first())
                        }
                        else -> {
                            viewModel.addBatchPhotos(uriLIST)
                        }
                    }
                    return@registerForActivityResult
                }
                // Reached only when clipData was null or empty; a missing data uri here is
                // reported as a load failure.
                when (val uri = data.data) {
                    null -> viewModel.errorResult.value = Error(UIErrors.LOAD_FAILED)
                    else -> {
                        viewModel.addPhoto(uri)
                    }
                }
            }
        }
        // Must be set before the scanner client and the download observers read it.
        versionIsBelowQ = !VersionUtils.isQ()
        checkJumpSource()

        mediaScannerConnection = MediaScannerConnection(this, object :
            MediaScannerConnection.MediaScannerConnectionClient {
            override fun onMediaScannerConnected() {
                // Clearing the flag before scanning keeps a reconnect from running the same
                // deferred scan twice.
                if (hasPendingScan) {
                    hasPendingScan = false
                    scanDownloadedFiles()
                }
            }

            override fun onScanCompleted(path: String?, uri: Uri?) {
                // Below Q, each completed file triggers scanDownloadedFiles again.
                if (versionIsBelowQ) {
                    scanDownloadedFiles()
                }
            }

        }).apply {
            connect()
        }

        downLoadPermissionChecker = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (containsAll(result.values, true)) {
                downloadAlbum()
            }
        }

        addPicPermissionChecker = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            if (containsAll(result.values, true)) {
                addPicture()
            }
        }

        // Dimensions are truncated to whole pixels by toInt(); other layout code reads them
        // through these public fields.
        storeInDesHeight = resources.getDimension(R.dimen.image_store_in_des_height).toInt()
        imageMargin = resources.getDimension(R.dimen.image_item_margin).toInt()
        imageDateTitleMarginTop = resources.getDimension(R.dimen.image_date_title_item_margin_top).toInt()
        imageDateTitleHeight = resources.getDimension(R.dimen.image_item_date_height).toInt()
        imageAdapter = ImageAdapter(arrayListOf(), topTipActionListener = topTipActionListener)
        with(imageAdapter) {
            setPreloadItemCount(100)
            // Requires a network connection; offline, no page is requested and isPreloading stays
            // unchanged.
            setOnPreload {
                if (isNetWorkConnected(com.heytap.familyguard.common.R.string.common_network_invalid)) {
                    isPreloading = true
                    viewModel.loadNextPageItems(albumListItem.albumId, albumListItem.ownerId)
                }
            }
        }
        viewModel.getAlbumInfoLiveData(albumListItem.albumId).observe(this) {
            if (null != it) {
                // Events are reported on the first non-null album info. After that, they are
                // reported again only when the album has a non-empty dynamicTaskId, so plain
                // updates do not repeat the page event.
                if (it.dynamicTaskId.isNullOrEmpty() && counted) {
                    return@observe
                }
                counted = true
                MacroUtil.reportEvent(BaseUtils.getIns().context, Const.BuryPoint.PAGE_ALBUM, hashMapOf(
                    "albumId" to albumListItem.albumId,
                    "dynamicTaskId" to albumDynamicTaskId,
                ).toString())
                MacroUtil.reportEvent(BaseUtils.getIns().context, Const.BuryPoint.PAGE_ALBUM_ACTION, hashMapOf(
                    "albumId" to albumListItem.albumId,
                    "dynamicTaskId" to albumDynamicTaskId,
                ).toString())
            }
        }
        // Both init calls run before the content view exists, so observers registered later
        // receive whatever values the LiveData already holds.
        viewModel.initAlbumOwnerName(this, albumListItem.ownerId)
        viewModel.initDataBaseItems(albumListItem.albumId)
        viewModel.albumOwnerDes.observe(this) {
            title = it
        }

        activityImageListBinding = ActivityImageListBinding.inflate(layoutInflater)
        setContentView(activityImageListBinding.root)
        setupStatusBar(activityImageListBinding.appBarLayout)
        setSupportActionBar(activityImageListBinding.toolbar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // Overwritten by albumOwnerDes whenever that LiveData emits, and restored by the edit-mode
        // observer when leaving selection mode.
        title = albumListItem.albumName

        val imageListActivity = this
        activityImageListBinding.apply {


            val header = DefaultHeader(imageListActivity)
            val footer = DefaultFooter(imageListActivity)
            bounceLayout.apply {
                // Bounce handling applies to the layout's first child, and scroll checks are
                // forwarded to rvImages.
                setBounceHandler(BounceHandler(), getChildAt(0))
                setHeaderView(header, this)
                setFooterView(footer, this)
                // The forwarding helper lets the bounce layout ask rvImages whether it can still
                // scroll before starting a pull.
                setEventForwardingHelper(object : ScrollViewEventForwardingHelper {
                    override val contentView: View
                        get() = activityImageListBinding.rvImages

                    override fun canScrollVertically(direction: Int): Boolean {
                        return contentView.canScrollVertically(direction)
                    }
                })
                setBounceCallBack(object : BounceCallBack {
                    // Offline, the request is skipped. The posted block ends the loading animation
                    // and falls back to showNormal only if no photos are loaded.
                    override fun startLoadingMore() {
                        if (isNetWorkConnected(com.heytap.familyguard.common.R.string.common_network_invalid)) {
                            // Skips the request while the adapter's preload is marked in flight,
                            // leaving the footer waiting for that preload's result.
                            if (isPreloading) {
                                return
                            }
                            viewModel.loadNextPageItems(albumListItem.albumId, albumListItem.ownerId)
                        } else {
                            post {
                                setRefreshCompleted()
                                val list = viewModel.albumPhotoList.value
                                if (list == null || list.isEmpty()) {
                                    showNormal()
                                }
                            }
                        }
                    }

                    // Online, the first page is reloaded through refreshItems; offline, it mirrors
                    // the load-more fallback.
                    override fun startRefresh() {
                        if (isNetWorkConnected(com.heytap.familyguard.common.R.string.common_network_invalid)) {
                            viewModel.refreshItems(albumListItem.albumId, albumListItem.ownerId)
                        } else {
                            post {
                                setRefreshCompleted()
                                val list = viewModel.albumPhotoList.value
                                if (list == null || list.isEmpty()) {
                                    showNormal()
                                }
                            }
                        }
                    }
                })
            }

            rvImages.apply {
                // Item animations are turned off, so list updates redraw without change
                // animations.
                itemAnimator = null
                adapter = imageAdapter
                val gridLayoutManager =  GridLayoutManager(context, resources.getInteger(R.integer.album_image_count))
                gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    // Image items fill one cell. Every other item type spans the whole row, so
                    // with a span count of 4 a non-image item takes 4 cells. Positions outside the
                    // adapter range fall back to 1.
                    override fun getSpanSize(position: Int): Int {
                        val imageAdapter = adapter as ImageAdapter
                        if (position < 0 || position >= imageAdapter.itemCount) {
                            return 1
                        }
                        val item = imageAdapter.getItem(position)
                        return if (item?.itemType == imageAdapter.IMAGE_ITEM) {
                            1
                        } else {
                            gridLayoutManager.spanCount
                        }
                    }
                }
                layoutManager = gridLayoutManager
                // Removing the decoration first keeps it from being added twice if this setup runs
                // again on the same view.
                removeItemDecoration(imageItemDecoration)
                addItemDecoration(imageItemDecoration)
                clipToPadding = false


                val viewHeight = resources.getDimensionPixelSize(com.heytap.familyguard.common.R.dimen.default_height)
                val viewHeightPadding = resources.getDimensionPixelOffset(com.heytap.familyguard.common.R.dimen.pull_refresh_head_top_padding)
                val viewBottomPadding = resources.getDimensionPixelOffset(com.heytap.familyguard.common.R.dimen.pull_refresh_head_bottom_padding)
                val headLayoutParam = header.layoutParams as ViewGroup.MarginLayoutParams
                // The negative margin hides the header above the content by its height plus top
                // padding. For example, with a height of 60 and padding of 10, the margin is -70.
                headLayoutParam.topMargin = -(viewHeight + viewHeightPadding)
                header.layoutParams = headLayoutParam

                val footViewHeight = resources.getDimensionPixelSize(com.heytap.familyguard.common.R.dimen.default_footer_loading_height)
                val footerLayoutParam = footer.layoutParams as ViewGroup.MarginLayoutParams
                // The footer is hidden below the content the same way, using the footer loading
                // height plus the same top padding.
                footerLayoutParam.bottomMargin = -(footViewHeight + viewHeightPadding)
                footer.layoutParams = footerLayoutParam

                // The drag threshold is the header height plus both paddings, so a pull must
                // reveal the whole header to count. The maximum drag comes from a separate
                // dimension.
                val dragDistanceThreshold = viewHeight + viewBottomPadding + viewHeightPadding
                val maxDragDistance = resources.getDimensionPixelOffset(com.heytap.familyguard.common.R.dimen.pull_refresh_down_fragment_max_drag_distance)
                bounceLayout.mDragDistanceThreshold = dragDistanceThreshold
                bounceLayout.mMaxDragDistance = maxDragDistance

            }
            com.coui.appcompat.pressfeedback.PressFeedbackHelper.applyPressFeedback(btnDelete)
            // Opens the delete confirmation with the number of selected items; nothing happens if
            // the selection is null.
            btnDelete.setOnClickListener {
                viewModel.selectedItems.value?.let {
                    viewModel.showDeleteConfirmDialog2(it.size, false)
                }
            }

            com.coui.appcompat.pressfeedback.PressFeedbackHelper.applyPressFeedback(btnDownload)
            // Requires a non-empty selection and a network connection. API 33 and above needs
            // READ_MEDIA_IMAGES, below Q needs READ_EXTERNAL_STORAGE, and Q through 32 downloads
            // with no permission check. If a needed permission is missing, the download reruns
            // from the launcher callback instead of here.
            btnDownload.setOnClickListener {
                val currentItems = viewModel.selectedItems.value
                if (currentItems.isNullOrEmpty()) {
                    return@setOnClickListener
                }
                if (!isNetWorkConnected(com.heytap.familyguard.common.R.string.common_network_invalid)) {
                    return@setOnClickListener
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (PermissionChecker.checkSelfPermission(this@ImageListActivity, Manifest.permission.READ_MEDIA_IMAGES) !=
                        PermissionChecker.PERMISSION_GRANTED) {
                        downLoadPermissionChecker.launch(Const.recordStoragePermission)
                        return@setOnClickListener
                    }
                } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    if (PermissionChecker.checkSelfPermission(this@ImageListActivity, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                        PermissionChecker.PERMISSION_GRANTED) {
                        downLoadPermissionChecker.launch(Const.recordStoragePermission)
                        return@setOnClickListener
                    }
                }
                downloadAlbum()
            }

            fbAddPhoto.apply {
                setFloatingButtonClickListener {
                    addPictureClick()
                }
                // Posted so the button is laid out first. The zero-size check skips the edge move
                // when layout has not produced a size.
                post {
                    with(position) {
                        log("fbAddPhoto post x=$x y=$y")
                        screenCaptureBtnX = x
                        screenCaptureBtnY = y
                    }
                    log("screenCaptureBtnX=$screenCaptureBtnX screenCaptureBtnY=$screenCaptureBtnY")
                    with(fbAddPhoto) {
                        if (width != 0 && height != 0) {
                            viewModel.moveToEdgeAndHide(this)
                            // The button is dimmed to 0.3 alpha while the album-item top tip still
                            // needs to be shown.
                            if (viewModel.isNeedShowTopTip(InteractionType.CLICK_TOP_TIP_ALBUM_ITEM)) {
                                alpha = 0.3f
                            }
                            viewModel.refreshPosition(this)
                        }
                    }
                }
            }


            viewModel.deleteAlbumSuccess.observe(this@ImageListActivity) {
                if (it) {
                    finish()
                }
            }

            viewModel.albumDeleted.observe(this@ImageListActivity) {
                finish()
            }

            viewModel.deletePicsSuccess.observe(this@ImageListActivity) {
                editModel = EditModel.Normal
            }

            // A null list is ignored. An empty list updates the adapter but does not call
            // showNormal, leaving whatever empty or loading state is showing.
            viewModel.albumPhotoList.observe(this@ImageListActivity) { list ->
                imageAdapter.setItems(list ?: return@observe)
                if (list.isNotEmpty()) {
                    showNormal()
                }
            }

            viewModel.albumUploadBean.observe(this@ImageListActivity) {
                if (it != null) {
                    viewModel.newUploadAlbum(it)
                }
            }

            viewModel.editModel.observe(this@ImageListActivity) {
                // True enters selection mode: the menu bar replaces the add button. False restores
                // the album name and redraws every item so selection marks disappear.
                if (it) {
                    supportActionBar?.title = getString(R.string.image_list_select_title)
                    llMenuContainer.visibility = View.VISIBLE
                    fbAddPhoto.visibility = View.GONE
                } else {
                    imageAdapter.notifyDataSetChanged()
                    supportActionBar?.title = albumListItem.albumName
                    llMenuContainer.visibility = View.GONE
                    fbAddPhoto.visibility = View.VISIBLE
                }
            }

            viewModel.checkedCount.observe(this@ImageListActivity) {
                activityImageListBinding.apply {
                    // With zero items checked, both buttons are disabled and show their plain
                    // labels. Otherwise the count goes into the title and labels, and download is
                    // enabled only while the network is connected.
                    when(it) {
                        0 -> {
                            supportActionBar?.title = getString(R.string.image_list_select_title)
                            btnDownload.isEnabled = false
                            btnDownload.text = getString(R.string.image_list_select_download_title)
                            btnDelete.isEnabled = false
                            btnDelete.text = getString(R.string.image_list_select_delete_title)
                        }
                        else -> {
                            supportActionBar?.title = String.format(getString(R.string.image_list_select_title_count), it)
                            val isNetConnected = isNetConnected()
                            btnDownload.isEnabled = isNetConnected
                            btnDownload.text = String.format(getString(R.string.image_list_select_download_count), it)
                            btnDelete.isEnabled = true
                            btnDelete.text = String.format(getString(R.string.image_list_select_delete_count), it)
                        }
                    }

                }
            }

            viewModel.downloadIndex.observe(this@ImageListActivity) { index ->
                hideDownloadDialog()
                // Below Q, the cached file path is queued in downDirPathList and left for the
                // media scanner. From Q up, each index is saved on the background queue.
                if (versionIsBelowQ) {
                    downDirPathList.add(getCacheFilePath(index))
                } else {
                    Queue.submit {
                        val ins = ImageUtils.getIns()
                        val cacheFilePath = getCacheFilePath(index)
                        val saveLocalUri = ins.saveLocalUri(cacheFilePath, true,
                            this@ImageListActivity
                        )
                        log(msg = "下载成功：index=$index saveLocalUri=")
                        // Selection mode ends once the save call returns, before the success toast
                        // is posted to the UI thread.
                        editModel = EditModel.Normal
                        runOnUiThread {
                            MacroUtil.reportEventUpload(false, this@ImageListActivity, Const.BuryPoint.EVENT_DOWNLOAD_ALBUM_SUC, hashMapOf(), "")
                            ToastUtils.getInstance().show(resources.getString(com.heytap.familyguard.common.R.string.download_board_download_complete))
                        }
                        // Only a non-empty saved uri is recorded in the download cache, paired
                        // with its cache file path under this album and owner.
                        if (!saveLocalUri.isNullOrEmpty()) {
                            ProviderDownloadCache().apply {
                                albumId = albumListItem.albumId
                                ownerId = albumListItem.ownerId
                                list = mutableListOf<DownloadItemBean>().apply {
                                    add(DownloadItemBean(cacheFilePath, saveLocalUri))
                                }
                            }.save(this@ImageListActivity)
                        }
                    }
                }
            }

            // True shows the download dialog; false hides it and leaves selection mode.
            viewModel.loadingStatus.observe(this@ImageListActivity) {
                if (it) {
                    showDownloadDialog()
                } else {
                    hideDownloadDialog()
                    editModel = EditModel.Normal
                }
            }

            // Only the below-Q path scans here, and it shows its own completion toast; the
            // Q-and-above path shows one per saved file.
            viewModel.downloadResult.observe(this@ImageListActivity) {
                if (versionIsBelowQ) {
                    // Below Q, a connected scanner starts the scan at once. Otherwise it is
                    // connected once per pending scan, and onMediaScannerConnected clears the
                    // flag and starts the scan.
                    if (!hasPendingScan) {
                        if (mediaScannerConnection.isConnected) {
                            scanDownloadedFiles()
                        } else {
                            hasPendingScan = true
                            mediaScannerConnection.connect()
                        }
                    }
                    ToastUtils.getInstance().show(resources.getString(com.heytap.familyguard.common.R.string.download_board_download_complete))
                }
            }

            viewModel.singleUploadLiveData.observe(this@ImageListActivity) {
                singleUploadLiveDataCall(it)
            }

            // The first page load is started once all observers are attached, so the results reach
            // the adapter.
            viewModel.refreshItems(albumListItem.albumId, albumListItem.ownerId)

            // Movement bounds for loadingLayout are set from the screen size, offsets, icon size
            // and the status bar inset, and only while the window has focus.
            ViewCompat.setOnApplyWindowInsetsListener(activityImageListBinding.root) { _, windowInsets ->
                (getActivity() as? NearMobileActivity)?.apply {
                    if (hasWindowFocus()) {
                        val insets = windowInsets.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.statusBars())
                        val stInset = insets.top.toFloat()
                        loadingLayout?.setMaxY(screenHeight - offsetY - nearIconHeight - stInset)
                        loadingLayout?.setMinY(statusBarHeight + offsetY)
                        loadingLayout?.setMaxX(screenWidth - offsetX - nearIconWidth)
                        loadingLayout?.setMinX(offsetX)
                    }
                }
                // The insets are returned unconsumed, so child views still receive them.
                windowInsets
            }

        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // The menu is inflated only when the platform passes a non-null Menu.
        if (menu != null) {
            menuInflater.inflate(R.menu.menu_photo_list, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        // The scanner is disconnected before super.onDestroy, and only if it is connected.
        if (mediaScannerConnection.isConnected) {
            mediaScannerConnection.disconnect()
        }
        super.onDestroy()
        // Dismisses the album dialog only if it is showing, then drops the reference in every
        // case.
        albumDialog?.run {
            if (isShowing) {
                this
            } else {
                null
            }
        }?.dismiss()
        albumDialog = null
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls, including in checkJumpSource, see the new extras
        // instead of the launch intent.
        setIntent(intent)
        // The same required-extra rule as onCreate applies: a missing album extra throws here.
        albumListItem = intent?.getParcelableExtra("EXTRA_ALBUM_INFO")!!
        viewModel.run {
            // Observers from onCreate are still attached, so the reloaded list for the new album
            // flows through them without being registered again.
            refreshItems(albumListItem.albumId, albumListItem.ownerId)
        }

        checkJumpSource()
    }

}
