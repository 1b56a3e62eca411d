/*
 * Shows an album's photos and videos full screen in a swipeable pager, with download and delete
 * actions and a tap that hides or shows the system bars. Intent extras name the album and the
 * starting item. The view model supplies the item list, current position, uploader, download
 * result and delete result through LiveData, and the observers turn these into pager moves,
 * toolbar text and button states. mCurrentPosition is the shared cursor that the page callback,
 * the observers, download and delete all read. Finished downloads go to a MediaScannerConnection,
 * and are queued when it is not yet connected.
 */
package com.heytap.familyguard.album

import android.content.DialogInterface
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.dialog.COUISecurityAlertDialogBuilder
import com.heytap.familyguard.album.adapter.ImageBrowserAdapter
import com.heytap.familyguard.album.bean.AlbumItemUploadBean
import com.heytap.familyguard.album.bean.AlbumUploadBean
import com.heytap.familyguard.album.databinding.ActivityImgBrowserBinding
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.db.AlbumContentItem
import com.heytap.familyguard.album.db.isVideo
import com.heytap.familyguard.album.manager.AlbumUploadListener
import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.album.statics.AlbumStatics
import com.heytap.familyguard.album.utils.TimeUtils
import com.heytap.familyguard.album.viewmodel.ImageDetailViewModel
import com.heytap.familyguard.common.activitys.NoPermissionActivity
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.extension.getReadWriteMediasPermissionArray
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.common.utils.WindowInsetsUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.oplus.compat.utils.util.VersionUtils
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Receives tap and scale callbacks from the pager's fragments through MediaTapListener and hosts
 * them through ImageBrowserAdapter.
 */
@AndroidEntryPoint
class ImgBrowserActivity : Hilt_ImgBrowserActivity(), ImgBrowserFragment.MediaTapListener {

    /**
     * Registered in onCreate. Its callback chooses between the permission hint, the mobile-data
     * size prompt and startDownload.
     */
    private lateinit var downLoadPermissionChecker: ActivityResultLauncher<Array<String>>
    private lateinit var mBinding: ActivityImgBrowserBinding
    private var mMediaPagerAdapter: ImageBrowserAdapter? = null
    /**
     * These four ids come from intent extras via toString(), so a missing extra becomes the text
     * "null" rather than an empty string.
     */
    private var mAlbumId = ""
    private var mOwnerId = ""
    private var mAlbumName = ""
    private var mDataOwner = ""
    /**
     * True while the bars and bottom view are hidden. toggleSystemUI flips it, and onScaleChanged
     * forces it to true so the next tap restores the UI.
     */
    private var mFullScreenMode = false
    /**
     * Index that the toolbar, download and delete act on. The list and position observers keep
     * correcting it.
     */
    private var mCurrentPosition = 0
    /**
     * Starting index from the intent, used only when the view model has no currentPosition yet.
     */
    private var mPosition = 0
    /**
     * When true, originFileId is not read and the album items are refreshed in initObserver.
     */
    private var fromCard = false

    internal val viewModel by viewModels<ImageDetailViewModel>()

    /**
     * Lets an empty first emission pass without closing the screen; any later empty list finishes
     * the activity.
     */
    private var firstLoad = true

    private lateinit var mediaScannerConnection: MediaScannerConnection
    /**
     * Below Q, files are scanned one path at a time from notScannerPathList. On Q and above, the
     * whole album directory is scanned.
     */
    private var versionIsBelowQ = false
    /**
     * Paths downloaded while the scanner was disconnected. They are added only below Q.
     */
    private var notScannerPathList: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()
    /**
     * Set when a download finishes before the scanner connects; onMediaScannerConnected consumes
     * it.
     */
    private var hasPendingScan = false
    /**
     * File to jump to on the first list emission that contains it. It is cleared after the match
     * so later emissions don't move the pager.
     */
    private var originFileId = ""
    private var oldContentItem: AlbumContentItem? = null

    /**
     * False when the current page's file appears in the upload manager's item list. A false value
     * blocks delete with a wait message.
     */
    private var isOriginalImage = true
    /**
     * Kept so onDestroy can unregister the same instance. It stays null when the album was in edit
     * mode at open.
     */
    private var uploadListener: AlbumUploadListener? = null
    /**
     * Window layout flags are set before super.onCreate. Intent values and view model state are
     * read before initView, so observers and the pager start from a known position.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setNeedAdaptTaskBar(false)
        setIsFullLayout(true)
        super.onCreate(savedInstanceState)
        setTranslucent(true)
        mBinding = ActivityImgBrowserBinding.inflate(layoutInflater)
        setContentView(mBinding.root)
        mPosition = intent.getIntExtra("extra_click_position", 0)
        mAlbumId = intent.getStringExtra("extra_click_album_id").toString()
        mOwnerId = intent.getStringExtra("extra_click_owner_id").toString()
        mAlbumName = intent.getStringExtra("extra_click_owner_name").toString()
        mDataOwner = intent.getStringExtra("extra_click_data_owner").toString()
        fromCard = intent.getBooleanExtra("extra_click_from_card", false)
        if (!fromCard) {
            originFileId = intent.getStringExtra("extra_click_file_id") ?: ""
        }
        viewModel.ownerId.postValue(mOwnerId)
        viewModel.albumName.postValue(mAlbumName)
        // The view model's saved position wins over the intent. A restarted activity (for example
        // after rotation) keeps the page it was on.
        mCurrentPosition = viewModel.currentPosition.value ?: mPosition
        viewModel.initDataBaseItems(mAlbumId)
        viewModel.checkButtonStatus(mCurrentPosition)
        downLoadPermissionChecker =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
                val isAllGranted = result.all {
                    it.value
                }
                // Denial shows the hint only below OS 13. On OS 13 and above, the code falls
                // through to the download path even when a permission was denied.
                if (!isAllGranted && !OsUtils.isAboveOS13()) {
                    //拒绝权限下载
                    showDownloadNeedPermissionHint()
                } else {
                    // The size prompt only applies on mobile data, and only until the user ticks
                    // "don't show again" in showDownload50MHint.
                    if (Utils.isMobileDataActive(this) && !dataStore.readBooleanSync(AlbumConstants.PREF_DO_NOT_SHOW_DOWNLOAD_CELLAR_HINT
                        )
                    ) {
                        // A missing list or item gives 0, which never reaches the threshold.
                        val file =
                            viewModel.albumPhotoList.value?.get(mCurrentPosition)?.fileSize ?: 0L
                        // 52428800 equals 50 × 1024 × 1024 bytes. A 60,000,000-byte file opens the
                        // prompt and stops here; a 10,000,000-byte file goes straight to
                        // startDownload.
                        if (file >= 52428800L) {
                            showDownload50MHint()
                            return@registerForActivityResult
                        }
                    }
                    startDownload()

                }
            }
        versionIsBelowQ = !VersionUtils.isQ()
        mediaScannerConnection =
            MediaScannerConnection(this, object : MediaScannerConnection.MediaScannerConnectionClient {
                // Connecting is asynchronous. A download that finished earlier left hasPendingScan
                // set, so the scan runs here once the connection exists.
                override fun onMediaScannerConnected() {
                    if (hasPendingScan) {
                        hasPendingScan = false
                        scanDownloadedFiles()
                    }
                }

                // Below Q, each completed scan calls scanDownloadedFiles again. That call empties
                // the queue, so the chain stops at the first call that finds notScannerPathList
                // empty.
                override fun onScanCompleted(path: String?, uri: Uri?) {
                    if (versionIsBelowQ) {
                        //do next repeat scan time
                        scanDownloadedFiles()
                    }
                }

            })
        mediaScannerConnection.connect()
        // A null album row means the album no longer exists. The albumDeleted observer then shows
        // a toast, sets a result and finishes.
        viewModel.getAlbumInfoLiveData(mAlbumId).observe(this) {
            if (it == null) {
                viewModel.albumDeleted.postValue(true)
            }
        }
        initView()
        // Reset so the list observer treats the next list changes as coming from elsewhere, until
        // a local delete sets it to true.
        viewModel.isDelete.postValue(false)
        AlbumStatics.reportEnterAtlasDetail(this)
    }

    override fun onDestroy() {
        // The scanner is disconnected and the upload listener unregistered here, so neither keeps
        // calling into a destroyed activity.
        if (mediaScannerConnection.isConnected) {
            mediaScannerConnection.disconnect()
        }
        uploadListener?.let {
            AlbumUploadManager.unRegisterUploadListener(it)
        }
        super.onDestroy()
    }


    /**
     * The home arrow opens the album list and closes this screen; the item still goes on to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            //点击左上角返回键
            startImageListActivity()
        }
        return super.onOptionsItemSelected(item)
    }


    /**
     * A zoom gesture hides the bars and bottom view and marks full-screen mode, so the next tap
     * brings them back.
     */
    override fun onScaleChanged() {
        //缩放时，取消掉 UI
        setDefaultSystemUI(false)
        mFullScreenMode = true
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        super.setRequestedOrientation(requestedOrientation)
        OppoLog.i(TAG, "requestedOrientation:$requestedOrientation")
        // After an orientation request, the current page's zoom is cleared.
        resetViewMatrix(mCurrentPosition)
    }

    /**
     * 返回时回到相册列表
     */
    fun startImageListActivity() {
        // Only dataOwner, albumId, ownerId and albumName come from this screen; the other fields
        // are fixed values. ImageListActivity receives the album under EXTRA_ALBUM_INFO.
        val album = Album(
            _id = 0,
            dataOwner = mDataOwner,
            albumId = mAlbumId,
            ownerId = mOwnerId,
            albumName = mAlbumName,
            picCount = 0,
            cover = null,
            albumRemark = null,
            albumCreator = null,
            albumCreatorName = null,
            albumCreatorIcon = null,
            updateTimestamp = 1L,
            status = 0
        )
        val extras = Bundle()
        extras.putParcelable("EXTRA_ALBUM_INFO", album)
        val intent = Intent(this, ImageListActivity::class.java)
        intent.putExtras(extras)
        // finish is called before startActivity, so this browser is off the back stack when the
        // list opens.
        finish()
        startActivity(intent)
    }

    private fun initView() {
        // With gesture navigation, the bottom bar sits at the screen edge and takes the nav-bar
        // inset as bottom padding. Otherwise the inset becomes its bottom margin and the padding
        // is cleared. With a 48px inset: gesture mode gives margin 0 and padding 48; button mode
        // gives margin 48 and padding 0.
        ViewCompat.setOnApplyWindowInsetsListener(mBinding.root) { _, insets ->
            OppoLog.i(
                TAG,
                "initView ${isGestureNavMode()} ${insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom} ${
                    insets.getInsets(
                        WindowInsetsCompat.Type.mandatorySystemGestures()
                    ).bottom
                }"
            )
            if (isGestureNavMode()) {
                mBinding.bottomView.updateLayoutParams<MarginLayoutParams> {
                    bottomMargin = 0
                }
                mBinding.bottomView.setPadding(
                    mBinding.bottomView.paddingLeft,
                    mBinding.bottomView.paddingTop,
                    mBinding.bottomView.paddingRight,
                    insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                )
            } else {
                mBinding.bottomView.updateLayoutParams<MarginLayoutParams> {
                    bottomMargin = insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
                }
                mBinding.bottomView.setPadding(
                    mBinding.bottomView.paddingLeft,
                    mBinding.bottomView.paddingTop,
                    mBinding.bottomView.paddingRight,
                    0
                )
            }
            // Returning the insets unconsumed lets child views still receive them.
            insets
        }
        // Observers are registered before the adapter exists. LiveData only delivers once the
        // activity is started, which is after onCreate, so by then initViewPager has created the
        // adapter.
        initObserver()
        initToolbar()
        initSupportStyle()
        initClickEvent()
        setDefaultSystemUI(true)
        initViewPager()
    }

    private fun initViewPager() {
        mMediaPagerAdapter = ImageBrowserAdapter(this)
        mBinding.viewPager.setBackgroundColor(resources.getColor(android.R.color.black))
        mBinding.viewPager.adapter = mMediaPagerAdapter
        // The listener is registered only when the album is not in edit mode at open. Once the
        // manager reports edit mode, deletion is unblocked and the delete button is recoloured on
        // the main thread.
        if (!AlbumUploadManager.isCanEditMode(mAlbumId)) {
            uploadListener = object : AlbumUploadListener {
                override suspend fun onAllUploadChange(uploadBean: AlbumUploadBean) {
                    if (AlbumUploadManager.isCanEditMode(mAlbumId) ) {
                        isOriginalImage = true
                        CoroutineScope(Dispatchers.Main).launch {
                            changeDeleteButtonColor(isMine() || viewModel.imageUploadBySelf.value == true)
                        }
                    }
                }

                override suspend fun onSingleUploadChange(itemUploadBean: AlbumItemUploadBean) {}

            }
            AlbumUploadManager.registerUploadListener(uploadListener!!, notifyCurrent = true)
        }

        mBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {

            // Outside edit mode, isOriginalImage is recomputed for the new page. It starts true
            // and becomes false when any upload entry has the same fileId; return@let stops the
            // scan at the first match.
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (!AlbumUploadManager.isCanEditMode(mAlbumId)) {
                    viewModel.albumPhotoList.value?.let { list ->
                        isOriginalImage = true
                        AlbumUploadManager.getAllUploadStatus()?.itemUploadList?.let { uploadMap ->
                            for ((_, item) in uploadMap) {
                                if (item.uploadItem?.fileId == list[position].fileId) {
                                    isOriginalImage = false
                                    return@let
                                }
                            }
                        }
                    }
                }
                // Posting the position lets the currentPosition observer update mCurrentPosition,
                // the title, the uploader and the buttons.
                viewModel.currentPosition.postValue(position)
                // Only the pages next to the new one have their zoom reset. For example, position
                // 0 of 5 resets only page 1, and position 4 resets only page 3.
                val toLeft = position - 1
                val toRight = position + 1
                val maxCount = mMediaPagerAdapter?.itemCount ?: 0
                if (toLeft >= 0) {
                    // 当前放大的图片左侧可能会有任意一张图片被切换到视界，我们需要将它们的矩阵数据归位
                    resetViewMatrix(toLeft)
                }
                if (toRight < maxCount) {
                    // 当前放大的图片右侧可能会有任意一张图片被切换到视界，我们需要将它们的矩阵数据归位
                    resetViewMatrix(toRight)
                }
            }
        })
    }

    /**
     * True when the album owner id equals the data owner id from the intent.
     */
    internal fun isMine() = mOwnerId == mDataOwner

    private fun initClickEvent() {
        mBinding.btnDownload.setOnClickListener {
            checkStoragePermission()
        }

        mBinding.btnDelete.setOnClickListener {
            // Delete opens the dialog only outside sell mode, while isOriginalImage is true, and
            // when the album or the image belongs to the user. Otherwise a toast says which
            // condition failed.
            if (!SellModeUtil.isSellMode(this) && isOriginalImage) {
                if (isMine() || viewModel.imageUploadBySelf.value == true) {
                    createBottomDialogWithDeleteButton()
                } else {
                    CancelPrevToast.toast(this, R.string.album_item_delete_hint)
                }
            } else {
                // When both blocks apply, the upload wait message is shown instead of the sell
                // mode message.
                if (!isOriginalImage) {
                    CancelPrevToast.toast(this, R.string.album_upload_edit_after_done)
                } else {
                    CancelPrevToast.toast(this, com.heytap.familyguard.common.R.string.demo_model_message)
                }

            }
        }
    }

    private fun initObserver() {
        if (fromCard) {
            viewModel.refreshItems(mAlbumId)
        }
        viewModel.albumPhotoList.observe(this) {
            if (it == null) {
                OppoLog.e(TAG, "album list null finish")
                return@observe
            }

            // One-time jump to the file named by the intent. Its button status is checked at the
            // matched index.
            if (originFileId.isNotEmpty()) {
                for (i in it.indices) {
                    if (it[i].fileId == originFileId) {
                        mCurrentPosition = i
                        OppoLog.i(TAG, "initObserver find match file $i")
                        viewModel.checkButtonStatus(mCurrentPosition)
                        originFileId = ""
                        break
                    }
                }
            }
            OppoLog.d(TAG, "isDelete:${viewModel.isDelete.value}")
            // A true isDelete means a local delete already moved the pager through
            // deleteCurrentPage, so the resync below is skipped.
            if (viewModel.isDelete.value != true) {
                //说明不是自己删除,其他设备删除相册内容,刷新后滑动页
                val lastCount = mMediaPagerAdapter?.itemCount ?: 0
                var contentItem: AlbumContentItem? = null
                if (lastCount > 0) {
                    contentItem = mMediaPagerAdapter?.getItem(mCurrentPosition)
                }
                if (contentItem != null) {
                    for (i in it.indices) {
                        if (it[i].fileId == contentItem.fileId) {
                            OppoLog.i(TAG, "initObserver refresh $i")
                            mCurrentPosition = i
                            break
                        }
                    }
                }
                mMediaPagerAdapter?.swapData(it as MutableList<AlbumContentItem>)
                if (it.isNotEmpty()) {
                    // Clamp after the list shrinks: position 5 with a new size of 3 becomes 2.
                    if (mCurrentPosition >= it.size) {
                        mCurrentPosition = it.size - 1
                    }
                }
                OppoLog.i(TAG, "initObserver mCurrentPosition $mCurrentPosition")
                // A toast appears only when the count dropped and the previously shown item is no
                // longer in the list. The item's isVideo picks the video or the image text.
                if (lastCount > it.size) {
                    //说明有照片被删除
                    val isVideo = contentItem != null && contentItem.isVideo
                    if (contentItem !in it) {
                        //之前的那张照片没了
                        if (isVideo) {
                            Toast.makeText(
                                this,
                                R.string.album_looking_video_deleted,
                                Toast.LENGTH_SHORT
                            ).show()
                        } else {
                            Toast.makeText(
                                this,
                                R.string.album_looking_image_deleted,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }
                // return skips setCurrentItem and the it[mCurrentPosition] read, which would fail
                // on an empty list.
                if (it.isEmpty()) {
                    OppoLog.e(TAG, "album list empty $firstLoad")
                    // 全都被删除了，返回
                    if (!firstLoad) {
                        finish()
                    }
                    return@observe
                }
                // Passing false jumps to the page without a scroll animation.
                mBinding.viewPager.setCurrentItem(mCurrentPosition, false)
                val uploadTime = it[mCurrentPosition].uploadTime
                mBinding.toolbar.setTitle(TimeUtils.getMonthAndDay(this, uploadTime))
                // The time subtitle can later be replaced by the uploader text from imageOwnerDes.
                mBinding.toolbar.setSubtitle(TimeUtils.getHMS(uploadTime))
                viewModel.getCurrentImageUploader(this, mCurrentPosition)
            }
            if (firstLoad) {
                firstLoad = false
            }
        }
        viewModel.imageOwnerDes.observe(this) {
            mBinding.toolbar.setSubtitle(it)
        }
        // Status 1 means the file was saved. With the scanner connected, below Q scans the saved
        // path and Q and above scans the album directory. Without a connection, the path is queued
        // (below Q only) and the scan waits for onMediaScannerConnected.
        viewModel.downloadStatus.observe(this) {
            if (it == 1) {
                CancelPrevToast.toast(
                    this,
                    R.string.album_save_pic_to_local_succeed
                )
                if (mediaScannerConnection.isConnected) {
                    if (versionIsBelowQ) {
                        val path = viewModel.downloadFilePath.value
                        if (path != null) {
                            mediaScannerConnection.scanFile(path, null)
                        }
                    } else {
                        scanDownloadedFiles()
                    }
                } else {
                    if (versionIsBelowQ) {
                        val path = viewModel.downloadFilePath.value
                        if (path != null) {
                            notScannerPathList.add(path)
                        }
                    }
                    hasPendingScan = true
                }
            }
        }
        // On success the page is removed and isDelete is set to true, so the list observer skips
        // its remote-change resync.
        viewModel.deletePicSuccess.observe(this) { isDeleteSuccess ->
            if (isDeleteSuccess) {
                deleteCurrentPage()
                viewModel.isDelete.postValue(true)
                CancelPrevToast.toast(this, R.string.album_looking_image_deleted)
            } else {
                CancelPrevToast.toast(
                    this,
                    R.string.album_delete_fail_worse_network
                )
            }
        }
        // The result code reaches the activity that started this browser before finish.
        viewModel.albumDeleted.observe(this) {
            if (it) {
                CancelPrevToast.toast(this, R.string.album_album_deleted)
                setResult(8002002)
                finish()
            }
        }
        viewModel.imageUploadBySelf.observe(this) { isSelf ->
            OppoLog.d(TAG, "isSelf mIsMine:$isSelf ${isMine()}")
            // The delete button looks enabled only when the user owns the album or uploaded the
            // image, and isOriginalImage is also true.
            if (isMine() || isSelf) {
                changeDeleteButtonColor(isOriginalImage)
            } else {
                changeDeleteButtonColor(false)
            }
        }
        // Positions past the view model's current list are ignored, so a stale position can't
        // index past its end.
        viewModel.currentPosition.observe(this) {
            val list = viewModel.albumPhotoList.value ?: listOf()
            OppoLog.d(TAG, "currentPosition:$it")
            if (it >= list.size) {
                OppoLog.e(TAG, "current pos invalid,return,$it ${list.size}")
                return@observe
            }
            mCurrentPosition = it
            // The title comes from the view model's date text for the page.
            mBinding.toolbar.setTitle(viewModel.getMonthAndDay(this, it))
            viewModel.getCurrentImageUploader(this, it)
            viewModel.checkButtonStatus(it)
        }


    }


    private fun initSupportStyle() {
        //普通不支持系统模式 默认黑色风格
        WindowInsetsUtil.setNavigationBarColor(window, getColor(R.color.cd_img_browser_bottom))
        // Title, subtitle and back icon are white on the dark app bar.
        setTitleTextColor(getColor(android.R.color.white))
        setSubtitleTextColor(getColor(android.R.color.white))
        mBinding.appBarLayout.setBackgroundColor(getColor(R.color.cd_img_browser_bottom))
        mBinding.toolbar.navigationIcon?.setTint(getColor(android.R.color.white))
    }

    private fun initToolbar() {
        setupStatusBar(mBinding.appBarLayout)
        setSupportActionBar(mBinding.toolbar)
        supportActionBar?.apply {
            //显示返回按钮
            setDisplayHomeAsUpEnabled(true)
            //显示title
            setDisplayShowTitleEnabled(true)
        }
        // Top padding equals the status bar height plus the common list top margin, so the toolbar
        // sits below the status bar.
        mBinding.appBarLayout.setPadding(
            0,
            Utils.getStatusBarHeight(this@ImgBrowserActivity) + resources.getDimensionPixelOffset(com.heytap.familyguard.common.R.dimen.common_list_margin_top),
            0,
            0
        )
    }


    /**
     * 重新设置Item的矩阵和缩放参数,效果是缩放取消，图片自动回到初始状态
     */
    private fun resetViewMatrix(index: Int) {
        mMediaPagerAdapter?.resetViewMatrix(index)
    }

    private fun setColorAppBarLayoutVisible(visible: Boolean) {
        // GONE rather than INVISIBLE, so the hidden app bar takes no layout space.
        mBinding.appBarLayout.setVisibility(
            if (visible) View.VISIBLE else View.GONE
        )
    }

    /**
     * The network is checked when the delete button is pressed, not when the dialog opens. The
     * result arrives through deletePicSuccess.
     */
    private fun createBottomDialogWithDeleteButton() {
        COUIAlertDialogBuilder(this)
            .setTitle(R.string.delete_this_photo)
            .setMessage(R.string.delete_this_photo_data)
            .setNeutralButton(getString(R.string.album_delete)) { _, _ ->
                if (Utils.isNetWorkConnected(this)) {
                    // The imageId is taken from the item at mCurrentPosition and may be null when
                    // there is no such item.
                    viewModel.deleteImageItem(
                        mAlbumId,
                        viewModel.getCurrentAlbumContentItem(mCurrentPosition)?.imageId
                    )
                } else {
                    CancelPrevToast.toast(this, R.string.album_no_network)
                }
            }
            .setNegativeButton(R.string.album_cancel) { dialog, _ ->
                //取消
                dialog.dismiss()
            }
            .show()
    }


    /**
     * Only the appearance changes: true gives the normal icon and 70%-white text, false the
     * disabled icon and colour. Clicks are still checked in initClickEvent.
     */
    internal fun changeDeleteButtonColor(isMine: Boolean) {
        if (isMine) {
            mBinding.btnDelete.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.album_ic_delete_normal, 0, 0
            )
            mBinding.btnDelete.setTextColor(ContextCompat.getColor(this, R.color.cd_text_70_percent_white))
        } else {
            mBinding.btnDelete.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.album_ic_delete_disable, 0, 0
            )
            mBinding.btnDelete.setTextColor(ContextCompat.getColor(this, R.color.image_browse_menu_disable))
        }
    }

    /**
     * 设置标题颜色
     */
    fun setTitleTextColor(@ColorInt color: Int) {
        mBinding.toolbar.setTitleTextColor(color)
    }

    /**
     * 设置副标题颜色
     */
    fun setSubtitleTextColor(@ColorInt color: Int) {
        mBinding.toolbar.setSubtitleTextColor(color)
    }

    /**
     * 设置副标题
     */
    fun setSubtitle(subtitle: CharSequence?) {
        mBinding.toolbar.setSubtitle(subtitle)
    }

    private fun toggleViewByTap(visible: Boolean) {
        // GONE, so the bottom bar takes no space while hidden.
        mBinding.bottomView.setVisibility(
            if (visible) View.VISIBLE else View.GONE
        )
    }

    /**
     * 设置距离底部的间距
     */
    private fun setViewBottomMargin(height: Int) {
        changeViewBottomMargin(mBinding.bottomView, height)
    }

    /**
     * Nothing happens when the view is null or its params carry no margins. The left, top and
     * right margins are set to 0.
     */
    private fun changeViewBottomMargin(view: View?, height: Int) {
        if (view == null) {
            OppoLog.d(TAG, "changeViewBottomMargin--view is null")
            return
        }
        if (view.layoutParams is MarginLayoutParams) {
            (view.layoutParams as MarginLayoutParams).setMargins(0, 0, 0, height)
            view.requestLayout()
        }
    }

    /**
     * Nav bar, app bar, status bar and bottom view are shown or hidden together; the light status
     * bar style is applied either way.
     */
    private fun setDefaultSystemUI(isVisible: Boolean) {
        if (isVisible) {
            WindowInsetsUtil.showNavigationBar(this)
        } else {
            WindowInsetsUtil.hideNavigationBar(this)
        }
        setColorAppBarLayoutVisible(isVisible)
        if (isVisible) {
            WindowInsetsUtil.showStatusBar(this)
        } else {
            WindowInsetsUtil.hideStatusBar(this)
        }
        WindowInsetsUtil.toStatusBarLight(this.window)
        toggleViewByTap(isVisible)
    }

    private fun toggleSystemUI() {
        // Flips between the two states and stores the new one.
        mFullScreenMode = if (mFullScreenMode) {
            setDefaultSystemUI(true)
            false
        } else {
            setDefaultSystemUI(false)
            true
        }
    }

    fun deleteCurrentPage() {
        // Nothing happens when there is no adapter. With one page or none left the screen closes;
        // otherwise the view model removes the pager's current item, not mCurrentPosition.
        mMediaPagerAdapter?.itemCount?.let { count ->
            if (count <= 1) {
                // 只剩最后一张，删除后直接退出
                finish()
            } else {
                val currentItem = mBinding.viewPager.currentItem
                OppoLog.d(TAG, "currentItem:$currentItem")
                viewModel.deleteCurrentPage(currentItem, mMediaPagerAdapter)
            }
        }
    }

    override fun getNavBarColor(): Int {
        return getColor(R.color.cd_img_browser_bottom)
    }

    override fun onViewTapped() {
        // A single tap on a page switches between the full-screen and normal UI.
        toggleSystemUI()
    }

    private fun startDownload() {
        // Runs in lifecycleScope, so it is cancelled with the activity. When online it always
        // saves; when offline it saves only if the view model reports the item as cached,
        // otherwise it shows the no-network toast.
        lifecycleScope.launch {
            if (Utils.isNetWorkConnected(this@ImgBrowserActivity)) {
                viewModel.saveToSdCard(this@ImgBrowserActivity, mCurrentPosition)
                return@launch
            }

            val cached = viewModel.cached(this@ImgBrowserActivity, mCurrentPosition)
            if (!cached) {
                CancelPrevToast.toast(
                    this@ImgBrowserActivity,
                    R.string.album_no_network
                )
            } else {
                viewModel.saveToSdCard(this@ImgBrowserActivity, mCurrentPosition)
            }

        }

    }

    // 弹出流量二次确认
    private fun showDownload50MHint() {
        // A dialog with a "don't ask again" checkbox. Cancel does nothing, and continue starts the
        // download.
        val builder = COUISecurityAlertDialogBuilder(this)        //创建builder
        builder.setTitle(R.string.album_cellular_hint)
        builder.setMessage(R.string.album_cellular_download_hint)
        builder.setChecked(false)
        builder.setHasCheckBox(true)
        builder.setNegativeTextId(R.string.album_cancel)
        builder.setPositiveTextId(R.string.album_continue)
        builder.setOnSelectedListener { whichButton, isChecked ->
            when (whichButton) {
                DialogInterface.BUTTON_POSITIVE -> {
                    // The flag is saved without waiting. Once saved, the permission callback skips
                    // the size prompt on mobile data.
                    if (isChecked) {
                        GlobalScope.launch {
                            com.heytap.familyguard.common.extension.dataStore.saveData(
                                AlbumConstants.PREF_DO_NOT_SHOW_DOWNLOAD_CELLAR_HINT,
                                true
                            )
                        }
                    }
                    startDownload()
                }
            }
        }
        builder.show()
    }

    // 没有下载权限
    private fun showDownloadNeedPermissionHint() {

        // Both the name and the description text depend on whether the device is above T.
        val permissionName = if (OsUtils.isAboveT()) {
            R.string.album_permission_file
        } else {
            R.string.album_permission_storage
        }
        val permissionDes = if (OsUtils.isAboveT()) {
            R.string.app_name_album_permission_file_save_pic
        } else {
            R.string.app_name_album_permission_storage_save_pic
        }

        val extras = Bundle()
        extras.putInt("EXTRA_PERMISSION_DES", permissionDes)
        extras.putInt("EXTRA_PERMISSION_NAME", permissionName)
        extras.putInt("EXTRA_PERMISSION_TYPE", 1)
        extras.putStringArray("EXTRA_PERMISSION_ARRAY", getReadWriteMediasPermissionArray())
        val intent = Intent(this, NoPermissionActivity::class.java)
        intent.putExtras(extras)
        startActivity(intent)
    }

    private fun checkStoragePermission() {
        downLoadPermissionChecker.launch(getReadWriteMediasPermissionArray())
    }


    /**
     * Below Q, only the newest queued path is scanned and the rest are dropped. The queue [a, b,
     * c] scans c and leaves an empty list, so the next call from onScanCompleted does nothing. On
     * Q and above, the whole album directory is scanned on every call.
     */
    private fun scanDownloadedFiles() {
        if (versionIsBelowQ) {
            if (notScannerPathList.isNotEmpty()) {
                val last = notScannerPathList.last()
                notScannerPathList.clear()
                OppoLog.d("ImageListActivity", "scan dir:$last")
                // 实际上我们只扫描最后一张
                mediaScannerConnection.scanFile(last, null)
            }
        } else {
            val dir = AlbumFileUtil.getAlbumPath()
            OppoLog.d("ImageListActivity", "scan dir:$dir")
            mediaScannerConnection.scanFile(dir, null)
        }
    }
    companion object {
        const val TAG = "ImgBrowserActivityLog"
    }
}
