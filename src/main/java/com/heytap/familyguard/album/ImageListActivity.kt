/*
 * Shows one album's photos and videos as a grid grouped by upload day, and drives adding,
 * uploading, deleting and downloading them. In onCreate the activity registers observers on
 * ImageListViewModel. When the photo list or the upload status changes, buildData turns the list
 * into a map from adapter position to DateTitle, and ImageAdapter.updateItems installs both.
 * getItemViewType then places an optional top tip at position 0, followed by date titles, image
 * cells and an owner footer. Upload status picks one of five top tips; their buttons go through
 * topTipActionListener to the upload manager, and startRemoveAnimation collapses a tip before the
 * adapter rebuilds without it. Edit mode swaps the add button for delete and download buttons, and
 * a finished download ends with a media scan.
 */
package com.heytap.familyguard.album

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Rect
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.animation.PathInterpolator
import android.widget.Button
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.collection.ArrayMap
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.request.RequestOptions
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.dialog.COUISecurityAlertDialogBuilder
import com.coui.appcompat.progressbar.COUIHorizontalProgressBar
import com.coui.appcompat.theme.AttrColorUtil
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.R
import com.heytap.familyguard.album.bean.AlbumItemUploadBean
import com.heytap.familyguard.album.bean.AlbumUploadBean
import com.heytap.familyguard.album.databinding.ActivityImageListBinding
import com.heytap.familyguard.album.databinding.ItemAlbumOwnerDesBinding
import com.heytap.familyguard.album.databinding.ItemDateImageListBinding
import com.heytap.familyguard.album.databinding.ItemEmptyImageListBinding
import com.heytap.familyguard.album.databinding.ItemImageListItemBinding
import com.heytap.familyguard.album.databinding.ItemTopTipFailSomeBinding
import com.heytap.familyguard.album.databinding.ItemTopTipNoNetworkBinding
import com.heytap.familyguard.album.databinding.ItemTopTipPauseBinding
import com.heytap.familyguard.album.databinding.ItemTopTipUploadSuccessBinding
import com.heytap.familyguard.album.databinding.ItemTopTipUploadingBinding
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.db.AlbumContentItem
import com.heytap.familyguard.album.db.isMine
import com.heytap.familyguard.album.db.isVideo
import com.heytap.familyguard.album.db.thumbType
import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.album.manager.AlbumUploadNotificationManager
import com.heytap.familyguard.album.statics.AlbumStatics
import com.heytap.familyguard.album.utils.AlbumDialogCreateUtils
import com.heytap.familyguard.album.utils.AlbumUploadUtils
import com.heytap.familyguard.album.utils.TimeUtils
import com.heytap.familyguard.album.viewmodel.ImageListViewModel
import com.heytap.familyguard.common.activitys.NoPermissionActivity
import com.heytap.familyguard.common.base.ui.refresh.BounceCallBack
import com.heytap.familyguard.common.base.ui.refresh.BounceHandler
import com.heytap.familyguard.common.base.ui.refresh.BounceLayout
import com.heytap.familyguard.common.base.ui.refresh.DefaultFooter
import com.heytap.familyguard.common.base.ui.refresh.DefaultHeader
import com.heytap.familyguard.common.base.ui.refresh.EventForwardingHelper
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.changeVisibility
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.getReadWriteMediasPermissionArray
import com.heytap.familyguard.common.extension.inflater
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.extension.mediaPermissionGranted
import com.heytap.familyguard.common.extension.saveDataAsync
import com.heytap.familyguard.common.glide.target.ThreadSafeImageViewBitmapTarget
import com.heytap.familyguard.common.glide.target.ThreadSafeImageViewTarget
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.DateTimeUtils
import com.heytap.familyguard.common.utils.EmptyImageHelper
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.common.utils.PermissionDialogUtil
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.utils.StringsUtils
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.common.widget.CancelPrevToast
import dagger.hilt.android.AndroidEntryPoint
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Screen for a single album whose Album record comes from the intent extra and is replaced in
 * onNewIntent. All list rendering goes through the inner ImageAdapter, which reads activity state
 * such as isPreloading, albumListItem and the view model directly.
 */
@AndroidEntryPoint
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

        /**
         * Preloading starts once a bound position is within this many rows of the end; with 250
         * rows, binding position 149 or later while scrolling triggers it.
         */
        private const val PRELOAD_COUNT = 100
        /**
         * Full progress for the download bar, and also the multiplier that turns a two-decimal
         * ratio into a percent.
         */
        private const val MAX_PROGRESS = 100
        /**
         * Compared by language only in TopTipPauseHolder, where the stop and continue labels get a
         * trailing space for this locale.
         */
        private val LOCALE_NE = Locale("ne")

        // 列表条目类型
        private const val VIEW_TYPE_TOP_TIP_NONE = 0
        private const val VIEW_TYPE_EMPTY = 1
        private const val VIEW_TYPE_DATE = 2
        private const val VIEW_TYPE_IMAGE = 3
        private const val VIEW_TYPE_DESCRIPTION = 4
        /**
         * Top tip view types 5 to 9 double as the adapter's topTipType values, so getItemViewType
         * returns topTipType itself for position 0.
         */
        private const val VIEW_TYPE_TOP_TIP_UPLOADING = 5
        private const val VIEW_TYPE_TOP_TIP_PAUSE = 6
        private const val VIEW_TYPE_TOP_TIP_NO_NETWORK = 7
        private const val VIEW_TYPE_TOP_TIP_FAIL_SOME = 8
        private const val VIEW_TYPE_TOP_TIP_SUCCESS = 9
    }

    /**
     * Assigned in onCreate after several observers are registered; LiveData delivers to them only
     * once the activity is started, so by then the binding exists.
     */
    internal lateinit var activityImageListBinding: ActivityImageListBinding
    /**
     * Created in onCreate before the binding. It owns the item list, the title map and the top tip
     * state that the decoration and the holders read.
     */
    internal lateinit var imageAdapter: ImageAdapter
    private val viewModel by viewModels<ImageListViewModel>()

    /**
     * Current album details.
     */
    private lateinit var albumListItem: Album

    private val imageItemDecoration by lazy { ImageItemDecoration() }
    /**
     * Last insets seen by the add button's listener; showNormal and cancelBottomPadding reuse them
     * when edit mode flips without a new inset dispatch. Starts as empty insets, whose navigation
     * bar inset is zero.
     */
    private var lastWindowInsets: WindowInsetsCompat = WindowInsetsCompat(null)
    /**
     * Pixel sizes read once from dimension resources in onCreate; describeDecoration uses them on
     * every layout to estimate the content height.
     */
    private var imageDateTitleHeight = 0
    private var imageDateTitleMarginTop = 0
    private var storeInDesHeight = 0
    private var imageMargin = 0
    /**
     * Height of the top tip row; describeDecoration adds it to the content height only while a tip
     * is shown.
     */
    internal var topTipHeight = 0
    /**
     * Read by ImageViewHolder to decide whether other members' images get the abnormal cover while
     * the delete dialog is showing.
     */
    private var deleteImagesDialog: AlertDialog? = null
    /**
     * Non-null while a download dialog is up; startDownload uses it as a guard against a second
     * download, and the download result observer sets it back to null.
     */
    private var downloadingDialog: AlertDialog? = null
    private var albumDialog: AlertDialog? = null

    /**
     * Set when the preload callback requests the next page and cleared when the new list is
     * applied, so neither checkPreload nor startLoadingMore asks again in between.
     */
    internal var isPreloading = false
    /**
     * Read by the photo list observer: while false, a list change for an album with an upload in
     * progress goes through checkUploadData instead of a plain rebuild.
     */
    internal var isTopTipTypeInitialized = false
    /**
     * Taken from the intent in checkJumpSource; true opens the stop confirmation dialog right
     * away.
     */
    private var isFromNotificationWhenClickStop = false

    /**
     * Holders for the pause, no-network, fail-some and success tips, stored by onCreateViewHolder
     * so the tip buttons and the success timer can pass their bindings to startRemoveAnimation.
     * Each stays null until its tip has been created once.
     */
    private var topTipPauseHolder: TopTipPauseHolder? = null
    private var topTipNoNetworkHolder: TopTipNoNetworkHolder? = null
    private var topTipFailSomeHolder: TopTipFailSomeHolder? = null
    internal var topTipUploadSuccessHolder: TopTipUploadSuccessHolder? = null

    /**
     * One launcher serves both the picker and the image browser, so result codes 2 and 8002002 get
     * the same handling from either.
     */
    private lateinit var imagePickerLauncher: ActivityResultLauncher<Intent>
    /**
     * Queue of downloaded file paths still waiting for a media scan below Android Q; they are
     * scanned one at a time, head first.
     */
    private val notScannerPathList: CopyOnWriteArrayList<String> = CopyOnWriteArrayList()
    private lateinit var mediaScannerConnection: MediaScannerConnection
    /**
     * Set when a scan is requested before the scanner is connected; onMediaScannerConnected clears
     * it and runs that scan once.
     */
    private var hasPendingScan = false
    /**
     * Shared by imageDataSetChanged and uploadDataSetChanged so that one title build and its
     * adapter update finish before the next starts.
     */
    private val mutex = Mutex()
    private var versionIsBelowQ = false
    /**
     * Permission launchers for adding pictures and for downloading. Like the picker launcher, they
     * are registered in onCreate, before the activity is started, as the Activity Result API
     * requires.
     */
    private lateinit var addPicPermissionChecker: ActivityResultLauncher<Array<String>>
    private lateinit var downLoadPermissionChecker: ActivityResultLauncher<Array<String>>

    // 置顶提示栏按钮事件
    private val topTipActionListener = object : TopTipActionListener {
        override fun onPauseClick() {
            OppoLog.d(TAG, "onPauseClick")
            AlbumUploadManager.pauseUpload(this@ImageListActivity)
        }

        override fun onContinueClick() {
            // A quick repeated tap is ignored so resume is not requested twice.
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
            // Starts collapsing the fail-some tip before stopping the upload; nothing animates if
            // that tip's holder was never created.
            startRemoveAnimation(topTipFailSomeHolder?.binding)
            AlbumUploadManager.stopUpload(this@ImageListActivity, true)
        }

        override fun onSetNetworkClick() {
            OppoLog.d(TAG, "onSetNetworkClick")
            // Opens the system Wi-Fi settings screen by its action string.
            val intent = Intent("android.settings.WIFI_SETTINGS")
            startActivity(intent)
        }

        override fun onUploadIgnoreClick() {
            OppoLog.d(TAG, "onUploadIgnoreClick")
            // Does nothing when no upload status is known. Example: 12 items with 9 uploaded put 3
            // remaining and 9 uploaded into the message.
            viewModel.albumUploadBean.value?.let { uploadBean ->
                val totalCount = uploadBean.itemUploadList.size
                val uploadedCount = uploadBean.itemUploadList.filter { entry -> entry.value.isUploadSuccess }.size
                val message = resources.getString(
                    R.string.album_upload_stop_dialog_msg_plu,
                    StringsUtils.formatNumberWithLocale(totalCount - uploadedCount),
                    StringsUtils.formatNumberWithLocale(uploadedCount)
                )
                COUIAlertDialogBuilder(this@ImageListActivity).apply {
                    setTitle(R.string.album_upload_cancel_confirm)
                    setMessage(message)
                    // Confirming stops the upload and collapses the no-network tip; cancelling
                    // only closes the dialog.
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

    /**
     * Order matters here. The album extra is read first because nearly everything below uses it,
     * and every result launcher is registered before the activity starts.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the intent carries no album extra; the screen cannot run without one.
        albumListItem = intent.getParcelableExtra(AlbumConstants.EXTRA_ALBUM_INFO)!!
        imagePickerLauncher =
            registerForActivityResult<Intent, ActivityResult>(StartActivityForResult()) { result ->
                when (result.resultCode) {
                    // Result code 2 refreshes the list from the first page, scrolls to the top and
                    // passes code 2 with the album id back to this activity's caller.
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

                    // Result code 8002002 closes this screen.
                    8002002 -> finish()
                }
            }
        // Below Q, downloads are scanned file by file through notScannerPathList; from Q on, the
        // whole album directory is scanned in one call.
        versionIsBelowQ = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
        // Handled here and again in onNewIntent, so notification taps work both for a fresh
        // activity and for a reused one.
        checkJumpSource()

        mediaScannerConnection = MediaScannerConnection(this, object :
            MediaScannerConnection.MediaScannerConnectionClient {
            override fun onMediaScannerConnected() {
                // Runs a scan that was requested while disconnected, exactly once.
                if (hasPendingScan) {
                    hasPendingScan = false
                    scanDownloadedFiles()
                }
            }

            override fun onScanCompleted(path: String?, uri: Uri?) {
                // From Q on, the single directory scan is enough, so its completion starts nothing
                // further.
                if (versionIsBelowQ) {
                    // The scanned path leaves the queue, so the next call scans the one after it.
                    path?.let { notScannerPathList.remove(it) }
                    scanDownloadedFiles()
                }
            }

        }).apply {
            connect()
        }

        downLoadPermissionChecker = registerForActivityResult(RequestMultiplePermissions()) { result ->
            lifecycleScope.launch {
                // The permission result is handled in lifecycleScope, so the follow-up work stops
                // with the activity.
                checkDownloadAndStart(result)
            }
        }

        addPicPermissionChecker = registerForActivityResult(RequestMultiplePermissions()) { result ->
            if (result.values.all { it }) {
                AlbumFileUtil.doPreDecode(this)
                goAddPic()
                // Records that the media permission has been granted, written asynchronously in
                // lifecycleScope.
                dataStore.saveDataAsync(
                    lifecycleScope,
                    PreferenceKeys.REQUEST_PERMISSION_MEDIA, true
                )
            } else {
                PermissionDialogUtil.showMediaPermissionBlockDialog(
                    this,
                    cancelClick = ShowAddPicPermissionHint(this)
                )
            }
        }

        storeInDesHeight = resources.getDimension(R.dimen.image_store_in_des_height).toInt()
        imageMargin = resources.getDimension(R.dimen.image_item_margin).toInt()
        imageDateTitleMarginTop = resources.getDimension(R.dimen.image_date_title_item_margin_top).toInt()
        imageDateTitleHeight = resources.getDimension(R.dimen.image_item_date_height).toInt()
        // The adapter starts empty; the first list arrives through the albumPhotoList observer
        // after refreshItems at the end of onCreate.
        imageAdapter = ImageAdapter(arrayListOf(), topTipActionListener = topTipActionListener)
        with(imageAdapter) {
            preloadItemCount = PRELOAD_COUNT
            // Preload only requests the next page when online; isNetWorkConnected gets the
            // invalid-network message for the offline case.
            onPreload = {
                if (isNetWorkConnected(com.heytap.familyguard.common.R.string.common_network_invalid)) {
                    isPreloading = true
                    viewModel.loadNextPageItems(albumListItem.albumId, albumListItem.ownerId)
                }
            }
        }
        // A null album record means the album is gone. That case goes through albumDeleted, so one
        // observer handles the toast, the result and finish.
        viewModel.getAlbumInfoLiveData(albumListItem.albumId).observe(this) {
            if (it != null) {
                albumListItem.albumName = it.albumName
                invalidateTitleAndMenu()
            } else {
                viewModel.albumDeleted.postValue(true)
            }
        }
        viewModel.initAlbumOwnerName(this, albumListItem.ownerId)
        viewModel.initDataBaseItems(albumListItem.albumId)
        // The footer text comes from the owner description, and the last row is rebound so the
        // footer shows it.
        viewModel.albumOwnerDes.observe(this) { des ->
            imageAdapter.ownerDes = getString(R.string.album_store_in, des)
            notifyLastImageItemChanged()
        }

        activityImageListBinding = ActivityImageListBinding.inflate(layoutInflater)
        setContentView(activityImageListBinding.root)
        setupStatusBar(activityImageListBinding.appBarLayout)
        setSupportActionBar(activityImageListBinding.toolbar)
        supportActionBar?.apply {
            setHomeButtonEnabled(true)
            setDisplayShowHomeEnabled(true)
        }

        // Initial title; invalidateTitleAndMenu replaces it with the selection count while in edit
        // mode.
        title = albumListItem.albumName

        val imageListActivity = this
        activityImageListBinding.apply {


            val header = DefaultHeader(imageListActivity)
            val footer = DefaultFooter(imageListActivity)
            bounceLayout.apply {
                // The bounce handler works on the layout's first child.
                setBounceHandler(BounceHandler(), getChildAt(0))
                setHeaderView(header, this)
                setFooterView(footer, this)
                // Uses the listener defined below, whose notForwarding always returns true.
                setEventForwardingHelper(ImageListOnDisallowListener())
                setBounceCallBack(object : BounceCallBack {
                    // Pull-up loading is skipped while a preload request is already out, so the
                    // same next page is not requested twice.
                    override fun startLoadingMore() {
                        if (isNetWorkConnected(com.heytap.familyguard.common.R.string.common_network_invalid)) {
                            if (isPreloading) {
                                return
                            }
                            viewModel.loadNextPageItems(albumListItem.albumId, albumListItem.ownerId)
                        } else {
                            // Offline, the spinner is stopped after the current frame; with no
                            // photos, showNormal also disables pull-up again.
                            post {
                                setRefreshCompleted()
                                val list = viewModel.albumPhotoList.value
                                if (list == null || list.isEmpty()) {
                                    showNormal()
                                }
                            }
                        }
                    }

                    // Pull-down refresh reloads from the first page when online; offline it
                    // behaves like the load-more branch.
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
                // With no item animator, the many range notifications from updateItems change rows
                // in place without animating.
                itemAnimator = null
                adapter = imageAdapter
                // The column count comes from an integer resource and is applied again in
                // onConfigurationChanged.
                val gridLayoutManager = GridLayoutManager(context, resources.getInteger(R.integer.album_image_count))
                // Date titles, tips, the footer and the empty state span the whole row; only
                // images take a single cell.
                gridLayoutManager.spanSizeLookup = ImageSpanSizeLookup(this, gridLayoutManager)
                layoutManager = gridLayoutManager
                // Keeps the adapter informed of the scroll state, which checkPreload requires to
                // be non-idle.
                addOnScrollListener(ImageAdapterScrollListener(imageAdapter))
                // Removing before adding keeps a single decoration instance even if this block
                // runs again.
                removeItemDecoration(imageItemDecoration)
                addItemDecoration(imageItemDecoration)
                // Lets rows draw into the bottom padding that updateBottomPadding sets to the
                // navigation bar height.
                clipToPadding = false


                val viewHeight = resources.getDimensionPixelSize(com.heytap.familyguard.common.R.dimen.default_height)
                val viewHeightPadding = resources.getDimensionPixelOffset(com.heytap.familyguard.common.R.dimen.pull_refresh_head_top_padding)
                val viewBottomPadding = resources.getDimensionPixelOffset(com.heytap.familyguard.common.R.dimen.pull_refresh_head_bottom_padding)
                val headLayoutParam = header.layoutParams as ViewGroup.MarginLayoutParams
                // Pushes the header above the top edge so it shows only when pulled. Example: a
                // 60px header with 8px top padding gets a -68px top margin.
                headLayoutParam.topMargin = -(viewHeight + viewHeightPadding)
                header.layoutParams = headLayoutParam

                val footViewHeight = resources.getDimensionPixelSize(com.heytap.familyguard.common.R.dimen.default_footer_loading_height)
                val footerLayoutParam = footer.layoutParams as ViewGroup.MarginLayoutParams
                // Hides the loading footer below the bottom edge in the same way, using its own
                // height plus the same top padding.
                footerLayoutParam.bottomMargin = -(footViewHeight + viewHeightPadding)
                footer.layoutParams = footerLayoutParam

                // Pull distance needed to trigger refresh or load is the header height plus both
                // paddings, e.g. 60 + 8 + 8 = 76px.
                val dragDistanceThreshold = viewHeight + viewBottomPadding + viewHeightPadding
                val maxDragDistance = resources.getDimensionPixelOffset(com.heytap.familyguard.common.R.dimen.pull_refresh_down_fragment_max_drag_distance)
                bounceLayout.mDragDistanceThreshold = dragDistanceThreshold
                bounceLayout.mMaxDragDistance = maxDragDistance

            }
            com.coui.appcompat.pressfeedback.PressFeedbackHelper.applyPressFeedback(btnDelete)
            com.coui.appcompat.pressfeedback.PressFeedbackHelper.applyPressFeedback(btnDownload)
            // Download always starts with a media permission request; its callback decides what
            // happens next.
            btnDownload.setOnClickListener {
                checkStoragePermission()
            }
            btnDelete.setOnClickListener {
                // In sell mode, deleting is replaced by a demo toast.
                if (SellModeUtil.isSellMode(applicationContext)) {
                    CancelPrevToast.toast(
                        applicationContext,
                        com.heytap.familyguard.common.R.string.demo_model_message
                    )
                } else {
                    showDeleteImagesDialog()
                }
            }
            fbAddPhoto.setOnClickListener {
                if (SellModeUtil.isSellMode(imageListActivity)) {
                    CancelPrevToast.toast(imageListActivity, com.heytap.familyguard.common.R.string.demo_model_message)
                } else {
                    fbAddClick()
                }
            }
            // Lift the add button above the navigation bar
            fbAddPhoto.post {
                val layoutParams1 = fbAddPhoto.layoutParams as ConstraintLayout.LayoutParams
                // For example, at density 3.0 the 40dp becomes 120px, which is then added to
                // the navigation bar height.
                layoutParams1.bottomMargin = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    FB_ADD_BOTTOM_MARGIN,
                    resources.displayMetrics
                ).toInt() + getNavHeight()
                fbAddPhoto.layoutParams = layoutParams1
            }

            // Three states: true finishes, false shows a toast, and null matches neither branch,
            // so nothing happens.
            viewModel.deleteAlbumSuccess.observe(imageListActivity) {
                if (true == it) {
                    finish()
                } else if (false == it) {
                    CancelPrevToast.toast(imageListActivity, R.string.album_delete_fail_worse_network)
                }
            }

            // Fires both for a deleted album and for the album record disappearing; result 0 goes
            // back to the caller.
            viewModel.albumDeleted.observe(imageListActivity) { deleted: Boolean ->
                if (deleted) {
                    CancelPrevToast.toast(imageListActivity, R.string.album_album_deleted)
                    setResult(0)
                    finish()
                }
            }

            viewModel.deletePicsSuccess.observe(imageListActivity) {
                if (true == it) {
                    // Leaving edit mode after a successful delete hides the buttons and restores
                    // the normal layout through the editModel observer.
                    viewModel.setEditMode(false)
                } else if (false == it) {
                    CancelPrevToast.toast(imageListActivity, R.string.album_delete_fail_worse_network)
                }
            }

            viewModel.albumPhotoList.observe(imageListActivity) { list ->
                OppoLog.i(
                    TAG,
                    "albumPhotoList changed, isTopTipTypeInitialized =$isTopTipTypeInitialized"
                )
                // Any new list ends a pending pull-to-refresh or load-more and resets the pull
                // offset.
                bounceLayout.setRefreshCompleted()
                bounceLayout.resetScroll()
                var doScan = true
                // Before the tip type is initialized, an upload in progress for this album is
                // applied through checkUploadData with changedOnMain true. That call rebuilds the
                // list with its tip, so the plain rebuild is skipped.
                if (!isTopTipTypeInitialized) {
                    val albumUploadBean = viewModel.albumUploadBean.value
                    if (albumUploadBean?.albumId == albumListItem.albumId) {
                        doScan = false
                        imageAdapter.checkUploadData(albumUploadBean, true)
                    }
                }
                if (doScan) {
                    imageDataSetChanged(list)
                }
                // Whether the edit item is enabled depends on the list, so the menu is prepared
                // again.
                invalidateOptionsMenu()
            }

            // Upload status for other albums is ignored here; fbAddClick reads it instead.
            viewModel.albumUploadBean.observe(imageListActivity) { albumUploadBean ->
                if (albumUploadBean != null && albumUploadBean.albumId == albumListItem.albumId) {
                    OppoLog.i(
                        TAG,
                        "albumUploadBean changed, $" + albumUploadBean.allUploadStatusCode + ", " + albumUploadBean.allUploadResultCode
                    )
                    imageAdapter.checkUploadData(albumUploadBean, false)
                }
            }

            viewModel.singleUploadLiveData.observe(imageListActivity) {
                // Each single-item upload update is handed to the adapter, which fills placeholder
                // entries with it.
                imageAdapter.updateItems(it)
            }

            viewModel.editModel.observe(imageListActivity) { value ->
                if (value) {
                    showEdit()
                } else {
                    showNormal()
                }
            }

            viewModel.checkedCount.observe(imageListActivity) { count ->
                invalidateTitleAndMenu()
                // Delete and download need at least one checked item.
                btnDelete.isEnabled = count > 0
                btnDownload.isEnabled = count > 0
            }

            viewModel.downloadIndex.observe(imageListActivity) { realCount: Int ->
                val count: Int = viewModel.checkedCount.value ?: 0
                // The progress bar is looked up inside the dialog by the dialog library's view id;
                // with no dialog, neither the bar nor the title is updated.
                val progressBar =
                    downloadingDialog?.findViewById<COUIHorizontalProgressBar>(com.coui.appcompat.R.id.t)
                // The bar is full when the download is done or when nothing is checked, which also
                // avoids dividing by zero. Example: 1 of 3 gives 0.33 after HALF_UP rounding to
                // two places, so progress is 33.
                if (realCount == count || count == 0) {
                    progressBar?.progress = MAX_PROGRESS
                } else {
                    val decimal = BigDecimal(realCount).divide(
                        BigDecimal(count),
                        2,
                        RoundingMode.HALF_UP
                    )
                    progressBar?.progress = (decimal.toDouble() * MAX_PROGRESS).toInt()
                }
                downloadingDialog?.setTitle(
                    getString(
                        R.string.album_downloading_progress,
                        realCount,
                        count
                    )
                )
            }

            viewModel.downloadResult.observe(imageListActivity) { data: Triple<Int, Int, Int>? ->
                if (data != null) {
                    // Below Q the downloaded paths join the scan queue before any scan starts.
                    if (versionIsBelowQ) notScannerPathList.addAll(viewModel.downloadFilePath)
                    viewModel.clearDownloadResult()
                    downloadingDialog?.dismiss()
                    downloadingDialog = null
                    // The triple holds the success count, the failed count and the item count, in
                    // that order.
                    showDownloadResult(data.first, data.second, data.third)
                    // Only a download that saved at least one file needs a scan.
                    if (data.first > 0) {
                        // A scan needs a connected MediaScannerConnection. Otherwise the scanner
                        // is connected once per pending scan, and onMediaScannerConnected clears
                        // the flag and starts the scan.
                        if (mediaScannerConnection.isConnected) {
                            scanDownloadedFiles()
                        } else if (!hasPendingScan) {
                            hasPendingScan = true
                            mediaScannerConnection.connect()
                        }
                    }
                }
            }

            // Insets arrive on the add button. They are stored, applied according to the current
            // mode, and returned unconsumed so other views still receive them.
            ViewCompat.setOnApplyWindowInsetsListener(fbAddPhoto) { _, insets: WindowInsetsCompat ->
                lastWindowInsets = insets
                if (viewModel.editModel.value == true) {
                    cancelBottomPadding()
                } else {
                    updateBottomPadding(insets)
                }
                insets
            }

            // First load; its result reaches the albumPhotoList observer above.
            viewModel.refreshItems(albumListItem.albumId, albumListItem.ownerId)
        }
    }

    /**
     * The full menu is inflated each time; onPrepareOptionsMenu then hides or shows items for the
     * current mode.
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (menu != null) {
            menuInflater.inflate(R.menu.menu_photo_list, menu)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = false
        when (item.itemId) {
            R.id.menu_change_name -> {
                // In sell mode, menu actions show a demo toast and report the item as unhandled.
                if (SellModeUtil.isSellMode(this)) {
                    CancelPrevToast.toast(this, com.heytap.familyguard.common.R.string.demo_model_message)
                    return false
                }
                AlbumStatics.reportEdit(this)
                showChangeNameDialog()
                result = true
            }
            R.id.menu_delete_album -> {
                if (SellModeUtil.isSellMode(this)) {
                    CancelPrevToast.toast(this, com.heytap.familyguard.common.R.string.demo_model_message)
                    return false
                }
                // Only the album owner may delete the album; others get a hint toast.
                if (albumListItem.isMine()) {
                    AlbumStatics.reportDelete(this)
                    showDeleteAlbumDialog()
                } else {
                    CancelPrevToast.toast(this, R.string.album_delete_album_hint)
                }
                result = true
            }
            // Adding from the menu reuses the add button's click, so the sell-mode, network and
            // upload checks apply the same way.
            R.id.menu_add -> result = activityImageListBinding.fbAddPhoto.callOnClick()
            R.id.menu_edit -> {
                if (SellModeUtil.isSellMode(this)) {
                    CancelPrevToast.toast(this, com.heytap.familyguard.common.R.string.demo_model_message)
                    return false
                }
                // Edit mode is refused while the upload manager disallows it for this album.
                if (AlbumUploadManager.isCanEditMode(albumListItem.albumId)) {
                    viewModel.setEditMode(true)
                } else {
                    CancelPrevToast.toast(
                        this@ImageListActivity,
                        R.string.album_upload_edit_after_done
                    )
                }
                result = true
            }
            // The home arrow and cancel-select both go through back, which leaves edit mode before
            // leaving the screen.
            android.R.id.home -> {
                back()
                result = true
            }
            R.id.cancel_select -> {
                back()
                result = true
            }
            else -> result = super.onOptionsItemSelected(item)
        }
        return result
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // In edit mode the normal items are hidden and the delete menu is inflated into the same
        // menu; the toolbar centres the title and drops the navigation icon.
        if (viewModel.editModel.value == true) {
            menu?.findItem(R.id.menu_edit)?.isVisible = false
            menu?.findItem(R.id.menu_add)?.isVisible = false
            menu?.findItem(R.id.menu_change_name)?.isVisible = false
            menu?.findItem(R.id.menu_delete_album)?.isVisible = false
            menuInflater.inflate(R.menu.menu_delete_img, menu)
            activityImageListBinding.toolbar.run {
                setIsTitleCenterStyle(true)
                navigationIcon = null
            }
        } else {
            menu?.findItem(R.id.menu_edit)?.run {
                isVisible = true
                // The edit item stays visible but is enabled only when the view model allows
                // editing.
                isEnabled = viewModel.editEnabled()
            }
            menu?.findItem(R.id.menu_add)?.isVisible = true
            menu?.findItem(R.id.menu_change_name)?.isVisible = true
            menu?.findItem(R.id.menu_delete_album)?.isVisible = true
            supportActionBar?.setHomeAsUpIndicator(R.drawable.album_back_drawable)
        }
        // In both modes, the delete-album item is tinted with the theme's specialItemColor
        // attribute.
        activityImageListBinding.toolbar.menuView?.setItemSpecialColor(
            R.id.menu_delete_album,
            AttrColorUtil.getAttrColor(this, R.attr.specialItemColor)
        )
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Back presses use the same two-step handling as the home arrow.
     */
    override fun onBackPressed() {
        back()
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Replacing the intent lets checkJumpSource read the new extras.
        setIntent(intent)
        // Throws when the new intent carries no album extra.
        albumListItem = intent?.getParcelableExtra("EXTRA_ALBUM_INFO")!!
        viewModel.run {
            refreshItems(albumListItem.albumId, albumListItem.ownerId)
        }

        checkJumpSource()
    }

    override fun onDestroy() {
        // Disconnecting is skipped when the scanner is not connected.
        if (mediaScannerConnection.isConnected) {
            mediaScannerConnection.disconnect()
        }
        super.onDestroy()
        // The album dialog is dismissed only if it is showing, and the reference is dropped either
        // way.
        albumDialog?.run {
            if (isShowing) {
                this
            } else {
                null
            }
        }?.dismiss()
        albumDialog = null
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Cell size and column count depend on screen width, so both are recomputed before the
        // next layout.
        imageAdapter.computeImageSize()
        (activityImageListBinding.rvImages.layoutManager as GridLayoutManager).spanCount = resources.getInteger(R.integer.album_image_count)
        (activityImageListBinding.rvImages.adapter as? ImageAdapter)?.let {
            if (it.showFooter) {
                // The footer's top offset depends on the new sizes, so the footer is rebound after
                // the current layout pass.
                activityImageListBinding.rvImages.post {
                    it.notifyItemChanged(it.itemCount - 1)
                }
            }
        }
    }

    private fun back() {
        // In edit mode, back only leaves edit mode. Otherwise this screen finishes and the album
        // list is started explicitly.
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
            activityImageListBinding.rvImages.layoutParams = it
        }
        (activityImageListBinding.btnDownload.layoutParams as ViewGroup.MarginLayoutParams).let {
            // In edit mode only the download button keeps clear of the navigation bar, using the
            // last stored insets.
            it.bottomMargin = lastWindowInsets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom
            activityImageListBinding.btnDownload.layoutParams = it
        }
    }

    /**
     * 从通知跳转进来时，检查是否直接弹窗
     * 其它地方跳转进来时，检查是否取消通知
     */
    private fun checkJumpSource() {
        // The stop flag is checked first, so a notification tap opens the stop confirmation dialog
        // straight away.
        isFromNotificationWhenClickStop = intent.getBooleanExtra("extra_jump_from_id", false)
        if (isFromNotificationWhenClickStop) {
            showConfirmStopUploadDialog()
        }
        val jumpFrom = intent.getIntExtra("extra_hump_source", 0)
        // Source 1 cancels the upload notification. The extra is then reset to 0 on the intent, so
        // a later call with the same intent does not cancel again.
        if (jumpFrom == 1) {
            AlbumUploadNotificationManager.cancelNotification()
            //标记已取消
            intent.putExtra("extra_hump_source", 0)
        }
        OppoLog.i(TAG, "checkJumpSource $isFromNotificationWhenClickStop $jumpFrom")
    }

    //编辑模式变更
    internal fun editModelChanged(it: List<AlbumContentItem>) {
        if (viewModel.editModel.value == true) {
            if (it.isEmpty()) {     //删除了最后一张图片时，取消编辑模式
                viewModel.setEditMode(false)
            } else {
                // Re-applies the edit layout so the new rows show checkboxes.
                showEdit()
            }
        } else {
            showNormal()
        }
    }

    //fb_add点击
    private fun fbAddClick() {
        // The same no-network message is used both for the connectivity check and for the status 5
        // case below.
        val warningMsg = R.string.album_no_network
        if (!isNetWorkConnected(warningMsg)) return
        val uploadBean = viewModel.albumUploadBean.value

        if (uploadBean?.albumId == albumListItem.albumId) {
            // For this album, status 1 or 2 makes the user wait, status 5 with result 1 repeats
            // the no-network toast, and anything else continues.
            when (uploadBean!!.allUploadStatusCode) {
                1, 2 -> {
                    CancelPrevToast.toast(this@ImageListActivity, R.string.album_upload_wait, Toast.LENGTH_SHORT)
                    return
                }
                5 -> {
                    if (uploadBean.allUploadResultCode == 1) {
                        CancelPrevToast.toast(this@ImageListActivity, warningMsg, Toast.LENGTH_SHORT)
                        return
                    }
                }
                else -> {
                }
            }
        } else {
            // With no upload for this album, a new one is allowed only when the upload manager
            // says an image can be uploaded.
            if (!AlbumUploadManager.canUploadImage()) {
                CancelPrevToast.toast(this@ImageListActivity, R.string.album_upload_wait_other, Toast.LENGTH_SHORT)
                return
            }
        }

        AlbumStatics.reportUpload(this@ImageListActivity)

        //打开文件管理添加照片
        if (this@ImageListActivity.mediaPermissionGranted()) {//已有权限
            // Even with the permission already granted, the request launcher still runs. The
            // picker is therefore always opened from its callback, which also pre-decodes and
            // saves the granted flag.
            addPicPermissionChecker.launch(getReadWriteMediasPermissionArray())
        }
        else {
            // Without the permission, an explanation comes first and the request is launched from
            // its confirmation.
            PermissionDialogUtil.checkPermissionMediaBefore(this@ImageListActivity, {
                addPicPermissionChecker.launch(getReadWriteMediasPermissionArray())
            })
        }
    }

    private fun goAddPic() {
        // The picker gets the owner id, album id and name; its result comes back through
        // imagePickerLauncher.
        val intent = Intent(this@ImageListActivity, ImagePickActivity::class.java)
        intent.putExtra("EXTRA_ALBUM_OWNER_ID", albumListItem.ownerId)
        intent.putExtra("EXTRA_ALBUM_ID", albumListItem.albumId)
        intent.putExtra("EXTRA_ALBUM_NAME", albumListItem.albumName)
        imagePickerLauncher.launch(intent)
    }

    /**
     * Bottom navigation bar inset of the root view, or 0 while the root has no insets, for example
     * before it is attached.
     */
    internal fun getNavHeight() = ViewCompat.getRootWindowInsets(activityImageListBinding.root)
        ?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0

    /**
     * Title for deleting selectedCount of sum items: equal counts use the delete-all text, more
     * than one uses a plural, and anything else the single text. Example: 3 of 10 gives the plural
     * with 3, while 1 of 1 gives the delete-all text.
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
     * Message chosen by the same three cases as getDialogTitle.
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

    private fun getDialogPositiveButtonText(selectedCount: Int, sum: Int) =
        if (selectedCount == sum) {
            //如果删除全选，则删除按钮文字是“全部删除”
            getString(R.string.all_delete)
        } else {
            getString(R.string.album_delete)
        }

    /**
     * Opens the browser through imagePickerLauncher, so its result codes get the same handling as
     * the picker's. position is the item's index in the image list, with the tip and title rows
     * already subtracted by the caller.
     */
    private fun goImageDetail(position: Int, item: AlbumContentItem) {
        imagePickerLauncher.launch(
            Intent(this, ImgBrowserActivity::class.java).apply {
                putExtra("extra_click_position", position)
                putExtra("extra_click_file_id", item.fileId)
                putExtra("extra_click_album_id", albumListItem.albumId)
                putExtra("extra_click_owner_id", albumListItem.ownerId)
                putExtra("extra_click_owner_name", albumListItem.albumName)
                putExtra("extra_click_data_owner", albumListItem.dataOwner)
            }
        )
    }

    /**
     * Below Q, each call scans the head of the queue; onScanCompleted removes that path and calls
     * again, so the queue drains file by file, and an empty queue does nothing. From Q on, the
     * album directory is scanned in one call.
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

    private fun invalidateTitleAndMenu() {
        // In edit mode the title shows how many items are checked, or a choose prompt when none
        // are; otherwise it shows the album name.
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
        invalidateOptionsMenu()

        // 刷新布局，刷新标题所在区域显示标题内容
        activityImageListBinding.root.post {
            // Posted so the layout request runs after the title change, and only for a staggered
            // grid layout manager.
            if (activityImageListBinding.rvImages.layoutManager is StaggeredGridLayoutManager) {
                val layoutManager =
                    activityImageListBinding.rvImages.layoutManager as StaggeredGridLayoutManager?
                layoutManager?.requestLayout()
            }
        }
    }

    /**
     * Rebuilds the titles with the adapter's current tip type and applies them on the main thread,
     * holding the shared mutex.
     */
    private fun imageDataSetChanged(list: List<AlbumContentItem>) {
        lifecycleScope.launch {
            mutex.withLock {
                OppoLog.i("ImageListActivityLog", "imageDataSetChanged")
                // A null tip type makes buildData use the adapter's current one.
                val dateTitleList = buildData(null, list)
                withContext(Dispatchers.Main) {
                    imageDataSetChangedLater(list, dateTitleList)
                }
            }
        }
    }

    /**
     * Rebuild for a tip type change: builds titles for the new tip type, then hands the list, tip
     * type and titles to applyTopTipType on the main thread.
     */
    private fun uploadDataSetChanged(newData: List<AlbumContentItem>, topTipTypeTemp: Int) {
        lifecycleScope.launch {
            mutex.withLock {
                OppoLog.i("ImageListActivityLog", "uploadDataSetChanged, topTipTypeTemp = $topTipTypeTemp")
                val indexMay = buildData(topTipTypeTemp, newData) //更新图片list
                withContext(Dispatchers.Main) {
                    applyTopTipType(topTipTypeTemp, newData, indexMay)
                }
            }
        }
    }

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

        val thumbType = albumContentItem.thumbType
        val downloadResult = AlbumFileUtil.downloadThumb(
            albumOwnerId,
            imageOwner,
            albumId,
            fileId,
            imageId,
            filePath,
            thumbType
        )
        // On success the row is rebound after the current frame through post, so the notify does
        // not run while the list is laying out or scrolling; the catch only logs.
        if (downloadResult) {
            try {
                if (needNotify.element) {
                    activityImageListBinding.rvImages.post { adapter.notifyItemChanged(position) }
                }
            } catch (e: IllegalArgumentException) {
                OppoLog.d("ImageListActivityLog", "notify when  computing a layout or scrolling")
            }
        }
    }

    /**
     * Groups the list by upload day and maps the adapter position of each day title to its
     * DateTitle. A title's position counts the titles and images before it plus the tip row. Equal
     * days must be adjacent in the list, since a day that shows up again later starts a new title.
     */
    private fun buildData(
        topTipType: Int?,
        list: List<AlbumContentItem>
    ): ArrayMap<Int, DateTitle> {
        val topTipSize = topTipType ?: imageAdapter.topTipType
        // One extra row at position 0 whenever a top tip is shown.
        val tipSize = if (topTipSize > 0) 1 else 0
        //准备重建数据
        val list3 = ArrayMap<Int, DateTitle>()
        // An empty list yields an empty map, which the adapter shows as its single empty row.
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
            // Day label: today, yesterday, month and day within this year, and otherwise a full
            // date format.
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
                // Example with a tip, 3 items today and 2 yesterday: item 0 puts today at 0 + 0 +
                // 1 = 1, and items 1 and 2 raise its count to 3. Item 3 puts yesterday at 1 + 3 +
                // 1 = 5 with count 2, so images fill positions 2 to 4 and 6 to 7.
                listKey = list3.size + i + tipSize
                // The second field is the 1-based ordinal of this title, which
                // getTopDateTitleCount uses to turn positions back into item indexes.
                list3[listKey] = DateTitle(listItemKey!!, list3.size + 1, 1)
                lastKey = listItemKey
            } else {
                list3[listKey]?.imageCount = (list3[listKey]?.imageCount ?: 0) + 1
            }
        }
        return list3
    }

    private fun imageDataSetChangedLater(
        list: List<AlbumContentItem>,
        indexToTitleMap: ArrayMap<Int, DateTitle>
    ) {
        // Clears the preload guard before the adapter gets the new page.
        this.isPreloading = false
        imageAdapter.updateItems(list, indexToTitleMap, false)
        // Re-applies the edit or normal layout; a list emptied in edit mode ends edit mode.
        editModelChanged(list)
    }

    // 延迟后停止上传并移除顶部上传成功提示
    private suspend fun checkUploadData() {
        // Keeps the success tip visible for 2 seconds, then stops the upload and collapses the
        // tip.
        delay(2000L)
        AlbumUploadManager.stopUpload(this, true)
        startRemoveAnimation(topTipUploadSuccessHolder?.binding)
    }

    /**
     * Opens the no-permission screen that explains media access for adding pictures; image
     * permission texts are used above T, storage texts otherwise.
     */
    internal fun showAddPicNeedPermissionHint() {
        val permissionName: Int
        val permissionContent: Int
        if (OsUtils.isAboveT()) {
            permissionName = R.string.album_permission_image
            permissionContent = R.string.app_name_album_permission_image_read_albums
        } else {
            permissionName = R.string.album_permission_storage
            permissionContent = R.string.app_name_album_permission_storage_read_albums
        }
        val bundle = Bundle().apply {
            putInt("EXTRA_PERMISSION_DES", permissionContent)
            putInt("EXTRA_PERMISSION_NAME", permissionName)
            putInt("EXTRA_PERMISSION_TYPE", 1)
            putStringArray(
                "EXTRA_PERMISSION_ARRAY",
                getReadWriteMediasPermissionArray()
            )
        }

        Intent(this, NoPermissionActivity::class.java).apply {
            putExtras(bundle)
        }.also {
            startActivity(it)
        }
    }

    /**
     * Show Change name dialog.
     */
    private fun showChangeNameDialog() {
        // The rename dialog is built for the current album id and name.
        val parameter = AlbumDialogCreateUtils.AlbumDialogParameter(
            null,
            albumListItem.albumId,
            albumListItem.albumName
        )
        // A rename dialog that is still showing is dismissed before a new one replaces the
        // reference.
        albumDialog?.let {
            it.takeIf { it.isShowing }
        }?.also {
            it.dismiss()
        }
        albumDialog = AlbumDialogCreateUtils.createAlbumDialog(
            parameter,
            this,
            this,
            lifecycleScope,
            1,
        ) { albumRecord ->
            if (albumRecord.code == 8002002) {
                // Callback code 8002002 is handled the same as a deleted album.
                viewModel.albumDeleted.postValue(true)
            }
        }
    }

    /**
     * Does nothing without upload status. Example: 10 items with 4 uploaded give 6 remaining and 4
     * uploaded in the message; confirming stops the upload and collapses the pause tip.
     */
    private fun showConfirmStopUploadDialog() {
        val albumUploadBean = viewModel.albumUploadBean.value
        albumUploadBean?.also {
            val totalPicsNums = it.itemUploadList.size
            val uploadedPicsNums = it.itemUploadList.filter { item ->
                item.value.isUploadSuccess
            }.size
            val dialogMessage = resources.getString(
                R.string.album_upload_stop_dialog_msg_plu,
                StringsUtils.formatNumberWithLocale(totalPicsNums - uploadedPicsNums),
                StringsUtils.formatNumberWithLocale(uploadedPicsNums)
            )

            COUIAlertDialogBuilder(this)
                .setTitle(R.string.album_upload_stop_confirm)
                .setMessage(dialogMessage)
                .setPositiveButton(R.string.album_stop) { _, _ ->
                    AlbumUploadManager.stopUpload(this, true)
                    startRemoveAnimation(topTipPauseHolder?.binding)
                }
                .setNegativeButton(com.heytap.familyguard.common.R.string.common_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        }
    }

    /**
     * Album detail delete dialog.
     */
    private fun showDeleteAlbumDialog() {
        // Cannot be cancelled by back or an outside touch, and delete runs only when online.
        COUIAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle(R.string.delete_this_album_need_if)
            .setMessage(R.string.delete_this_album_data)
            .setNeutralButton(resources.getString(R.string.album_delete)) { _, _ ->
                if (this.isNetWorkConnected(R.string.album_no_network)) {
                    viewModel.deleteAlbum(albumListItem.albumId)
                }
            }
            .setOnDismissListener {
            }
            .setNegativeButton(R.string.album_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()?.apply {
                // android.R.id.button2 is the negative button; it is recoloured after the dialog
                // is shown.
                findViewById<Button>(android.R.id.button2)?.setTextColor(getColor(R.color.cancel_btn_color))
            }
    }

    /**
     * Delete images.
     */
    private fun showDeleteImagesDialog() {
        // An owner may delete every checked item, anyone else only the checked items they uploaded
        // themselves. Example: a non-owner checking 4 items, 1 of them their own, gets checkCount
        // 1. Since that differs from the 4 checked, the dialog shows the failure title and the
        // not-supported message.
        val checkCount = if (albumListItem.isMine()) {
            // Delete all
            viewModel.checkedSet.size
        } else {
            viewModel.checkedSet.values.filter {
                SingletonRepository.getInstance().myUID == it.imageOwner
            }.size
        }
        val totalSize = viewModel.albumPhotoList.value?.size ?: 0
        COUIAlertDialogBuilder(this)
            .setTitle(
                if (checkCount == viewModel.checkedCount.value)
                    getDialogTitle(checkCount, totalSize)
                else
                    getString(R.string.delete_failed)
            )
            .setMessage(
                if (checkCount == viewModel.checkedCount.value)
                    getDialogMessage(checkCount, totalSize)
                else
                    getString(R.string.not_supported_delete_photos_or_videos)
            )
            .setNeutralButton(
                getDialogPositiveButtonText(checkCount, totalSize)
            ) { _, _ ->
                if (this.isNetWorkConnected(R.string.album_no_network)) {
                    // It is my album.
                    val albumId = albumListItem.albumId
                    // Owners delete with the flag true. Non-owners delete with false only when at
                    // least one of their own items is checked, and otherwise get a hint toast.
                    if (albumListItem.isMine()) {
                        viewModel.deleteSelectedPictures(albumId, true)
                    } else {
                        if (checkCount > 0) {
                            viewModel.deleteSelectedPictures(
                                albumId,
                                false
                            )
                        } else {
                            CancelPrevToast.toast(this, R.string.album_item_delete_hint)
                        }
                    }
                } else {
                    return@setNeutralButton
                }

            }
            .setOnDismissListener {
                // Clears the dialog reference and rebinds every row.
                deleteImagesDialog = null

                activityImageListBinding.rvImages.adapter?.let { ad ->
                    ad.notifyItemRangeChanged(0, ad.itemCount)
                }
            }
            .setNegativeButton(R.string.album_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
        // Every row is rebound right after showing, so image cells recompute their cover from the
        // dialog state.
        activityImageListBinding.rvImages.adapter?.let {
            it.notifyItemRangeChanged(0, it.itemCount)
        }
    }

    /**
     * Hint cellar downloadable.
     */
    internal fun showDownloadCellarHint() {
        // Cellular download warning with a checkbox that hides it in future.
        COUISecurityAlertDialogBuilder(this).apply {
            setTitle(R.string.album_cellular_hint)
            setMessage(R.string.album_cellular_download_hint)
            setChecked(false)
            setHasCheckBox(true)
            setNegativeTextId(R.string.album_cancel)
            setPositiveTextId(R.string.album_continue)
            setOnSelectedListener { which, isChecked ->
                // -1 is the positive button.
                if (which == -1) {

                    if (isChecked) {
                        // Saving the hidden flag runs in GlobalScope, so it is not cancelled with
                        // this activity.
                        GlobalScope.launch {
                            saveCellarHintHidden()
                        }
                    }

                    // Download starts after confirming, whether or not the box is checked.
                    startDownload()
                }
            }
            show()
        }
    }

    /**
     * Hint that saving pictures needs the file or storage permission.
     */
    internal fun showDownloadNeedPermissionHint() {
        // Same no-permission screen as for adding, with file texts above T and storage texts
        // otherwise.
        val permissionResId: Int
        val permissionContent: Int
        if (OsUtils.isAboveT()) {
            permissionResId = R.string.album_permission_file
            permissionContent = R.string.app_name_album_permission_file_save_pic
        } else {
            permissionResId = R.string.album_permission_storage
            permissionContent = R.string.app_name_album_permission_storage_save_items
        }
        val bundle = Bundle().apply {
            putInt("EXTRA_PERMISSION_DES", permissionContent)
            putInt("EXTRA_PERMISSION_NAME", permissionResId)
            putInt("EXTRA_PERMISSION_TYPE", 1)
            putStringArray(
                "EXTRA_PERMISSION_ARRAY",
                getReadWriteMediasPermissionArray()
            )
        }
        Intent(this, NoPermissionActivity::class.java).apply {
            putExtras(bundle)
        }.also {
            startActivity(it)
        }
    }

    /**
     * Cases by counts: (5,0,5) full success, (3,0,5) success with a count, (0,5,5) a failure toast
     * only when online, (3,2,5) a partial toast. Every case that saved at least one file ends edit
     * mode; when all fail, the selection stays.
     */
    private fun showDownloadResult(success: Int, failed: Int, itemSize: Int) {
        if (success == itemSize) {
            // edit mode exit.
            viewModel.setEditMode(false)
            CancelPrevToast.toast(this, R.string.album_save_pic_to_local_succeed)
        } else if (success > 0 && failed == 0){
            // edit mode exit.
            viewModel.setEditMode(false)
            CancelPrevToast.toast(this, getString(R.string.album_download_succed_count, success))
        } else if (success != 0 || failed != 0) {
            if (success == 0) {
                // isNetWorkConnected gets the no-network message for the offline case; the
                // worse-network toast appears only when online.
                if (this.isNetWorkConnected(R.string.album_download_fail_no_network)) {
                    CancelPrevToast.toast(this, R.string.album_download_fail_worse_network)
                }
            } else {
                // edit mode exit.
                viewModel.setEditMode(false)
                CancelPrevToast.toast(this, getString(R.string.album_partail_download, success, failed))
            }
        }
    }

    /**
     * Bottom-styled progress dialog whose button, dismissal and cancellation all call
     * cancelDownload. It starts at 0 of the checked count, and the downloadIndex observer then
     * updates the title and bar.
     */
    private fun showDownloadingDialog() {
        downloadingDialog = COUIAlertDialogBuilder(this, com.heytap.familyguard.common.R.style.COUIAlertDialog_Bottom)
            .setPositiveButton(
                resources.getString(
                    com.heytap.familyguard.common.R.string.common_cancel
                )
            ) { _, _ ->
                viewModel.cancelDownload()
            }
            .setOnDismissListener {
                viewModel.cancelDownload()
            }
            .setOnCancelListener {
                viewModel.cancelDownload()
            }
            .setCancelable(false)
            .setTitle(
                getString(
                    R.string.album_downloading_progress,
                    0,
                    viewModel.checkedCount.value ?: 0
                )
            )
            .create()
        // Outside touches do not close it, matching setCancelable(false) for back.
        downloadingDialog?.let {
            it.setCanceledOnTouchOutside(false)
            it.show()
        }
    }

    /**
     * Refresh the last item of the image list.
     */
    private fun notifyLastImageItemChanged() {
        // An imageSize below 1 means no cell size yet. Otherwise the last row, which is the footer
        // when shown, is rebound for the new owner text.
        if (imageAdapter.imageSize >= 1) {
            imageAdapter.notifyItemChanged(imageAdapter.itemCount - 1)
        }
    }

    private fun showNormal() {
        // Pull-up loading is disabled while the album has no photos.
        activityImageListBinding.bounceLayout.disablePullUp(viewModel.albumPhotoList.value.isNullOrEmpty())
        activityImageListBinding.fbAddPhoto.changeVisibility(View.VISIBLE)
        activityImageListBinding.vBottomDivider.changeVisibility(View.GONE)
        activityImageListBinding.rvImages.changeVisibility(View.VISIBLE)
        activityImageListBinding.btnDelete.changeVisibility(View.GONE)
        activityImageListBinding.btnDownload.changeVisibility(View.GONE)

        imageAdapter.editMode = false
        // Rebinds the last row after layout so the footer recomputes its offset.
        activityImageListBinding.root.post {
            if (imageAdapter.imageSize >= 1) {
                imageAdapter.notifyItemChanged(imageAdapter.itemCount - 1)
            }
        }
        // Restores the bottom insets that edit mode cleared.
        updateBottomPadding(lastWindowInsets)
        invalidateTitleAndMenu()
    }

    fun showEdit() {
        activityImageListBinding.run {
            fbAddPhoto.changeVisibility(View.GONE)
            vBottomDivider.changeVisibility(View.VISIBLE)
            rvImages.changeVisibility(View.VISIBLE)
            btnDelete.changeVisibility(View.VISIBLE)
            btnDownload.changeVisibility(View.VISIBLE)
        }
        imageAdapter.editMode = true
        // A posted full refresh so every image cell rebinds with its checkbox visible.
        activityImageListBinding.root.post { imageAdapter.notifyDataSetChanged() }
        // Edit mode drops the bottom paddings, and the download button keeps clear of the
        // navigation bar.
        cancelBottomPadding()
        invalidateTitleAndMenu()
    }

    internal fun startDownload() {
        // Ignored while a download dialog exists, so repeated taps start only one download.
        if (downloadingDialog == null) {
            showDownloadingDialog()
            viewModel.downloadItems(this, albumListItem.ownerId, albumListItem.albumName, albumListItem.albumId)
        }
    }

    /**
     * Collapses a tip row to zero height over 400 ms while fading the children of its tipsContent
     * view over 183 ms. At the end, topTipViewChanged(0, false) rebuilds the list without the tip
     * row, and resetRemoveAnimation runs with the original height. A null binding does nothing.
     */
    internal fun startRemoveAnimation(binding: ViewBinding?) {
        if (binding != null) {
            val animatorList = ArrayList<Animator>()
            // The starting height is captured once, and the end handler passes it on.
            val itemViewHeight = binding.root.height
            val animator = ValueAnimator.ofInt(itemViewHeight, 0).apply {
                duration = 400L
                addUpdateListener {
                    val layoutParams: ViewGroup.LayoutParams = binding.root.layoutParams
                    layoutParams.height = it.animatedValue as Int
                    binding.root.layoutParams = layoutParams
                }
                interpolator = PathInterpolator(0.3F, 0.0F, 0.1f, 1.0f)
            }

            animatorList.add(animator)
            // Without a tipsContent view, only the height animates.
            val tipsContentView = binding.root.findViewById<View>(R.id.tipsContent) as? ViewGroup
            tipsContentView?.let { contentViewGroup ->
                for (i in 0 until contentViewGroup.childCount) {
                    val childAt = contentViewGroup.getChildAt(i)
                    val alphaAnimator = ObjectAnimator.ofFloat(childAt, "alpha", 1.0f, 0.0f).apply {
                        duration = 183L
                        interpolator = PathInterpolator(0.17F, 0.17F, 0.83f, 0.83f)
                    }
                    animatorList.add(alphaAnimator)
                }
            }

            AnimatorSet().apply {
                playTogether(animatorList)
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        Log.d("ImageListActivityLog", "onAnimationEnd")
                        // Type 0 differs from the current tip type, so this rebuilds the list
                        // without the tip instead of only rebinding position 0.
                        imageAdapter.topTipViewChanged(0, false)
                        lifecycleScope.launch {
                            resetRemoveAnimation(binding, itemViewHeight, tipsContentView)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {
                    }

                    override fun onAnimationRepeat(animation: Animator) {
                    }
                })
                start()
            }
        }
    }

    // Total size of the checked items whose original file is not available locally yet
    internal suspend fun unDownloadedItemSize(): Long = viewModel.checkedSet.values.map {
        val originFile = AlbumFileUtil.getOriginFile(this, it.fileId, it.albumId, it.fileSize, null)
        // Example: checked files of 2, 5 and 1 MB, with the 5 MB one already local, sum to 3 MB
        // still to download.
        val downloadSize = if (originFile != null) 0L else it.fileSize
        return@map downloadSize
    }.sum()

    /**
     * Applies the navigation bar inset as bottom padding on the layout and list. The list also
     * gets a matching negative margin, so rows scroll under the bar, and the download button gets
     * the inset as its margin. Example: a 48px inset gives padding 48 and margin -48; null insets
     * count as 0.
     */
    private fun updateBottomPadding(compat: WindowInsetsCompat?) {
        val newPaddingBottom = if (compat != null) {
            val systemGestureInsets = compat.getInsets(WindowInsetsCompat.Type.navigationBars())
            systemGestureInsets.bottom
        } else 0
        activityImageListBinding.bounceLayout.setPadding(
            activityImageListBinding.bounceLayout.paddingLeft,
            activityImageListBinding.bounceLayout.paddingTop,
            activityImageListBinding.bounceLayout.paddingRight,
            newPaddingBottom
        )
        activityImageListBinding.rvImages.let {
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, newPaddingBottom)
            it.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = -newPaddingBottom
            }
        }
        // With photos present, the footer row is rebound after layout, since its offset depends on
        // the new padding.
        if (!viewModel.albumPhotoList.value.isNullOrEmpty()) {
            activityImageListBinding.root.post {
                if (imageAdapter.showFooter) {
                    imageAdapter.notifyItemChanged(imageAdapter.itemCount - 1)
                }
            }
        }
        activityImageListBinding.btnDownload.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = newPaddingBottom
        }

        // Keeps the loading footer hidden below the bottom, as set up in onCreate.
        val footerHeight = resources.getDimensionPixelSize(com.heytap.familyguard.common.R.dimen.default_footer_loading_height) + resources.getDimensionPixelOffset(com.heytap.familyguard.common.R.dimen.pull_refresh_head_top_padding)
        activityImageListBinding.bounceLayout.getFooterView()?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            bottomMargin = -footerHeight
        }
    }

    private fun checkStoragePermission() {
        // Both granted and denied results reach checkDownloadAndStart through this launcher's
        // callback.
        downLoadPermissionChecker.launch(getReadWriteMediasPermissionArray())
    }

    /**
     * Records the scroll state in the adapter; checkPreload only preloads while the list is
     * moving.
     */
    class ImageAdapterScrollListener(
        private val adapter: ImageAdapter
    ) : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            adapter.scrollState = newState
            super.onScrollStateChanged(recyclerView, newState)
        }
    }

    /**
     * Spacing by view type: a top margin above date titles, split horizontal gaps between image
     * cells, and a top offset that pushes the footer to the bottom of a short list. Tips and the
     * empty row get nothing. The literals 2, 3 and 4 match VIEW_TYPE_DATE, VIEW_TYPE_IMAGE and
     * VIEW_TYPE_DESCRIPTION.
     */
    inner class ImageItemDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val layoutManager: RecyclerView.LayoutManager? = parent.layoutManager
            val adapter = parent.adapter
            if (layoutManager is GridLayoutManager && adapter is ImageAdapter) {
                val column = layoutManager.spanCount // 几列
                val layoutParams: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
                // Uses the layout position from the view's layout params rather than the adapter
                // position.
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

        /**
         * Estimates the content height from the title map and pushes the footer down by whatever
         * space is left over; taller content gets 0.
         */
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
                // Rows per group, rounded up. Example with 3 columns: groups of 3 and 2 images
                // need 1 + 1 = 2 rows, each imageSize + imageMargin tall.
                allImageHeight += (imageSize / column + if (imageSize % column == 0) 0 else 1)
                //也代表至少要画一个组
                allTitleHeight += imageDateTitleHeight + imageDateTitleMarginTop
            }
            allImageHeight = allImageHeight * imageHeight
            //获取到列表的高度，底部高度固定
            allImageHeight = allImageHeight + allTitleHeight + getNavHeight()  + limitH + storeInDesHeight

            // Before the list has been measured its height is 0, so the layout manager's height is
            // used instead.
            if (listViewHeight == 0) {
                listViewHeight = layoutManager.height
            }

            // Example: a 2000px list and 1400px of content give a 600px top offset.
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
            // Finds the nearest title before position. The loop relies on keys coming in ascending
            // order, which holds because ArrayMap keeps entries ordered by hash and an Int's hash
            // is its value.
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
            // When no later title was found, the position is in the last group, so groupIndex
            // falls back to lastIndex. realIndex is 1-based within the group: titles at 1 and 5
            // with position 6 give 1. With 3 columns, realIndex 1, 2 and 3 give rest 1, 2 and 0,
            // so the first column gets only a trailing gap, the last only a leading gap, and the
            // middle both.
            val rest: Int = realIndex % column
            val marginSpace = resources.getDimension(R.dimen.image_item_margin)
            val halfSpace: Double = Math.ceil(marginSpace.toDouble())
            val spaceS: Float = halfSpace.toFloat()
            // Each used side gets half the margin, rounded. Example: a 5px margin gives 3px per
            // side.
            val space = (spaceS / 2).roundToInt()
            val remainSpace = spaceS - (spaceS / 2)
            val realRight = remainSpace.roundToInt()
            // True for left-to-right layouts; in right-to-left layouts the left and right offsets
            // swap.
            val isLayoutDirectionRight = activityImageListBinding.root.layoutDirection == View.LAYOUT_DIRECTION_LTR
            if (rest != 1) {
                if (isLayoutDirectionRight) outRect.left = space else outRect.right = space
            }
            if (rest != 0) {
                if (isLayoutDirectionRight) outRect.right = realRight else outRect.left = realRight
            }
        }
    }

    // 不转发任何事件
    class ImageListOnDisallowListener : EventForwardingHelper {
        override fun notForwarding(downX: Float, downY: Float, transX: Float, transY: Float): Boolean {
            return true
        }

    }

    // 图片占一格，其他类型占满一行
    class ImageSpanSizeLookup(
        private val recyclerView: COUIRecyclerView,
        private val layoutManager: GridLayoutManager
    ) : GridLayoutManager.SpanSizeLookup() {
        /**
         * Returns the full span count for every type except image type 3; with no adapter the type
         * counts as 0 and spans the row.
         */
        override fun getSpanSize(position: Int): Int {
            return if ((recyclerView.adapter?.getItemViewType(position) ?: 0) == 3) 1 else layoutManager.spanCount
        }
    }

    /**
     * Callbacks from the top tip buttons; each tip holder calls only the methods for its own
     * buttons.
     */
    interface TopTipActionListener {
        fun onPauseClick()
        fun onContinueClick()
        fun onStopClick()
        fun onGotItClick()
        fun onSetNetworkClick()
        fun onUploadIgnoreClick()
    }

    // 上传成功的置顶提示栏
    inner class TopTipUploadSuccessHolder(val binding: ItemTopTipUploadSuccessBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(content: String) {
            binding.tvContent.text = content
        }
    }

    /**
     * Uploading tip; the pause label is padded with a space on each side.
     */
    private inner class TopTipUploadingHolder(val binding: ItemTopTipUploadingBinding, val topTipActionListener: TopTipActionListener) : RecyclerView.ViewHolder(binding.root) {
        fun bind(content: String) {
            binding.tvContent.text = content
            binding.tvPause.text = " " + resources.getString(R.string.album_pause) + " "
            binding.tvPause.setOnClickListener {
                topTipActionListener.onPauseClick()
            }
        }
    }

    /**
     * Pause tip: stop asks for confirmation, and continue resumes the upload.
     */
    private inner class TopTipPauseHolder(val binding: ItemTopTipPauseBinding, val topTipActionListener: TopTipActionListener): RecyclerView.ViewHolder(binding.root) {
        fun bind(content: String) {
            binding.tvContent.text = content
            binding.tvStop.setOnClickListener {
                topTipActionListener.onStopClick()
            }
            binding.tvContinue.setOnClickListener {
                topTipActionListener.onContinueClick()
            }
            // Compares language only, so every region of that language gets the trailing space.
            if (LOCALE_NE.language == Locale.getDefault().language) {
                binding.tvStop.text = resources.getString(R.string.album_stop) + " "
                binding.tvContinue.text = resources.getString(R.string.album_continue) + " "
            }
        }
    }

    /**
     * No-network tip, offering to ignore the remaining upload or to open Wi-Fi settings.
     */
    private inner class TopTipNoNetworkHolder(
        val binding: ItemTopTipNoNetworkBinding,
        val topTipActionListener: TopTipActionListener
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(content: String) {
            binding.tvContent.text = content
            binding.tvUploadIgnore.text =
                " " + resources.getString(R.string.album_upload_ignore) + " "
            binding.tvUploadIgnore.setOnClickListener { topTipActionListener.onUploadIgnoreClick() }
            binding.tvSetNetWork.setOnClickListener { topTipActionListener.onSetNetworkClick() }
        }
    }

    /**
     * Tip for an upload that finished with failures; its button dismisses the tip and stops the
     * upload.
     */
    private inner class TopTipFailSomeHolder(
        val binding: ItemTopTipFailSomeBinding,
        val topTipActionListener: TopTipActionListener
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(content: String) {
            binding.tvContent.text = content
            binding.tvKnown.setOnClickListener { topTipActionListener.onGotItClick() }
        }
    }

    private class AlbumDateHolder(val binding: ItemDateImageListBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(date: String) {
            binding.tvDate.text = date
        }
    }

    private class AlbumOwnerHolder(val binding: ItemAlbumOwnerDesBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The holder's root view is itself the text view that shows the owner description.
         */
        fun bind(s: String?) {
            binding.root.text = s
        }

    }

    /**
     * Full-width empty state, shown as the only row when the album has no items; it also shows
     * ownerDes.
     */
    private class EmptyHolder(val binding: ItemEmptyImageListBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Drawable picked by the last bind that started an animation; -1 until then.
         */
        var emptyRes = -1
        /**
         * Null when the view's context is not an Activity, in which case the image sizing is
         * skipped.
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
            // Online and offline show different text and animation, each in a night or day
            // variant. An animation that is already running is left alone, so rebinding does not
            // restart it.
            if (binding.root.context.isNetWorkConnected(null)) {
                binding.tvNoPic.setText(R.string.album_no_pic)
                binding.tvEmptyDes.changeVisibility(View.GONE)
                if (!binding.ivEmpty.isAnimating) {
                    binding.ivEmpty.setAnimation(if (com.coui.appcompat.darkmode.DarkModeUtil.isNightMode(binding.root.context)) com.heytap.familyguard.album.R.raw.pictures_wallpapers_photos_night else com.heytap.familyguard.album.R.raw.pictures_wallpapers_photos)
                    binding.ivEmpty.playAnimation()
                    emptyRes = R.drawable.album_empty_album
                }
            } else {
                binding.tvNoPic.setText(com.heytap.familyguard.common.R.string.common_no_network)
                binding.tvEmptyDes.changeVisibility(View.VISIBLE)
                if (!binding.ivEmpty.isAnimating) {
                    binding.ivEmpty.setAnimation(if (com.coui.appcompat.darkmode.DarkModeUtil.isNightMode(binding.root.context)) com.heytap.familyguard.common.R.raw.disconnection_night else com.heytap.familyguard.common.R.raw.disconnection)
                    binding.ivEmpty.playAnimation()
                    emptyRes = com.heytap.familyguard.common.R.drawable.ic_none_network
                }
            }
        }
    }

    /**
     * Image cell holder; being inner, it reads the activity's view model, album and binding
     * directly.
     */
    inner class ImageViewHolder(val binding: ItemImageListItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Loads the thumbnail, starts a background thumb download when needed, and wires
         * selection, tap and long press for one cell. position is the adapter position and topSize
         * the non-image rows above it, so position - topSize is the index in the image list.
         */
        fun bind(
            albumOwnerId: String,
            albumContentItem: AlbumContentItem,
            scope: CoroutineScope,
            adapter: ImageAdapter,
            position: Int, isEditableModel: Boolean,
            topSize: Int
        ) {
            var thumbMissing = false
            var localPath = AlbumFileUtil.getItemThumbPath(
                itemView.context, albumContentItem.fileId
            )
            var needReThumb = false
            // Without a primary thumb, the cache path is used as a fallback and the thumb is
            // marked for download; thumbMissing is true only when neither path exists.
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
                // A non-zero orientation adds a rotate transform after the center crop.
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
                // Without any local thumb the image is cleared, so a recycled cell does not keep
                // showing the previous image.
                binding.ivImage.setImageDrawable(null)
            }

            // Background work runs only when the primary thumb is missing and there is a fileId to
            // fetch by. A downloaded thumb refreshes this cell.
            if (needReThumb && albumContentItem.fileId.isNotEmpty()) {
                val needNotify = Ref.BooleanRef().apply { element = true }
                scope.launch {
                    bindDownload(albumOwnerId, albumContentItem, this@ImageViewHolder, needNotify, adapter, position)
                }
            }

            // The checkbox state is taken from the view model's selection and jumps there without
            // animating.
            binding.cbChoose.setState(if (viewModel.isItemChecked(albumContentItem.imageId)) 2 else 0)
            binding.cbChoose.jumpDrawablesToCurrentState()
            binding.cbChoose.visibility = if (isEditableModel) View.VISIBLE else View.GONE
            if (albumContentItem.isVideo) {
                binding.tvVideoDuration.changeVisibility(View.VISIBLE)
                binding.tvVideoDuration.text = TimeUtils.videoDurationText(albumContentItem.duration?:0)
            } else {
                binding.tvVideoDuration.changeVisibility(View.GONE)
            }
            // The GIF marker shows when the file path ends in gif, in any case.
            binding.vGifMarker.changeVisibility(if (albumContentItem.filePath?.endsWith("gif", true) == true) View.VISIBLE else View.GONE)
            binding.root.setOnClickListener {
                // In edit mode a tap toggles both the checkbox and the view model selection.
                // Otherwise it opens the browser, unless the item has no file path yet.
                if (isEditableModel) {
                    binding.cbChoose.toggle()
                    viewModel.toggleItem(albumContentItem)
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

            if (albumContentItem.check == 2) {
                binding.tvCheckDenied.visibility = View.VISIBLE
            } else {
                binding.tvCheckDenied.visibility = View.GONE
            }

            binding.root.setOnLongClickListener {
                // A long press enters edit mode and selects the item only when editing is allowed,
                // the pull layout rests at scroll 0 and edit mode is off. Otherwise it returns
                // false and leaves the press unconsumed. When editing is blocked, a toast is shown
                // and the press is consumed.
                if (AlbumUploadManager.isCanEditMode(albumListItem.albumId)) {
                    if(activityImageListBinding.bounceLayout.scrollY == 0 && (viewModel.editModel.value == null || viewModel.editModel.value == false)) {
                        viewModel.setEditMode(true)
                        viewModel.toggleItem(albumContentItem)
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
     * Adapter over a flat position space: an optional top tip at 0, date titles at the positions
     * in indexToTitleMap with images between them, then the owner footer when showFooter is set.
     * An empty item list shows a single empty row instead. Example with a tip, titles at 1 and 5
     * and five images: 0 tip, 1 title, 2 to 4 images, 5 title, 6 and 7 images, 8 footer.
     */
    inner class ImageAdapter(
        val imageItemMetaData: MutableList<AlbumContentItem>,
        var ownerDes: String? = null,
        var showFooter: Boolean = true,
        var topTipActionListener: TopTipActionListener
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Cell width and height in pixels, from computeImageSize.
         */
        var imageSize = 0

        /**
         * Adapter position of each date title mapped to its DateTitle; updateItems replaces it as
         * a whole.
         */
        val indexToTitleMap = ArrayMap<Int, DateTitle>()
        var topTipContent: String = ""
        /**
         * 0 for no tip, otherwise a top tip view type from 5 to 9.
         */
        var topTipType = 0

        /**
         * Notifies only on a real change, over the image and title count starting at position 0.
         */
        var editMode = false
            set(editMode) {
                if (field != editMode) {
                    field = editMode
                    notifyItemRangeChanged(0, imageItemMetaData.size + indexToTitleMap.size)
                }
            }
        /**
         * Called by checkPreload; onCreate sets it to request the next page.
         */
        var onPreload: (() -> Unit)? = null
        var preloadItemCount = 0

        var scrollState = RecyclerView.SCROLL_STATE_IDLE

        init {
            computeImageSize()
        }

        /**
         * Example: with 250 rows and preloadItemCount 100, binding position 149 or later while
         * scrolling requests the next page, unless a preload is already out.
         */
        private fun checkPreload(position: Int) {
            if (position >= max(itemCount - 1 - preloadItemCount, 0)
                && scrollState != RecyclerView.SCROLL_STATE_IDLE && !isPreloading
            ) {
                onPreload?.invoke()
            }
        }

        /**
         * Returns the ordinal of the last title before position, which equals how many titles
         * precede it. Example: titles at 1 and 5 give 2 for position 6 and 1 for position 3.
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
         * Maps upload status to a tip type and text. Status 1 gives the uploading tip 5 and status
         * 2 the pause tip 6. Status 4 with result 5, or status 5 with any result but 1, gives the
         * fail-some tip 8. Status 4 with result 0 gives the success tip 9, and status 5 with
         * result 1 the no-network tip 7. Any other combination leaves type 0.
         */
        fun checkUploadData(albumUpload: AlbumUploadBean, changedOnMain: Boolean) {
            val itemCount = albumUpload.itemUploadList.size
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
                    // The pause text counts the items still waiting: 10 items with 4 done gives 6.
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
                        // The success tip schedules its own removal after the activity's 2 second
                        // delay.
                        lifecycleScope.launch(Dispatchers.Main) {
                            this@ImageListActivity.checkUploadData()
                        }
                    }
                }
                5 -> {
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
            // Type 0 is passed on only when changedOnMain is set, so here a status that maps to no
            // tip leaves the current tip in place.
            if (upLoadTopTipType != 0 || changedOnMain) {
                topTipViewChanged(upLoadTopTipType, changedOnMain)
            }
        }

        fun computeImageSize() {
            val spanCount = resources.getInteger(R.integer.album_image_count)
            // Example: 360dp wide at density 3.0 with 4 columns gives 360 * 3.0 / 4 = 270px.
            imageSize = (resources.configuration.screenWidthDp * resources.displayMetrics.density / spanCount).toInt()
        }

        override fun getItemCount(): Int {
            if (imageItemMetaData.size == 0) {
                return 1 //无数据状态，只显示一个item占坑
            } else {
                // Example: 5 images with a footer, 2 titles and a tip give 6 + 2 + 1 = 9 rows.
                val itemCount = if (showFooter) imageItemMetaData.size + 1 else imageItemMetaData.size
                val topTipPlaceHolderCount = if (topTipType > 0) 1 else 0  //顶部文案占位
                return itemCount + indexToTitleMap.size + topTipPlaceHolderCount
            }
        }

        override fun getItemViewType(position: Int): Int {
            val topTipPlaceHolderCount = if (topTipType > 0) 1 else 0  //置顶tip占位
            return when {
                imageItemMetaData.size == 0 -> 1
                // The tip type itself is returned as the view type of position 0.
                topTipType > 0 && position == 0 -> topTipType

                // The footer sits at the last position: images plus titles plus the tip row.
                showFooter && position == imageItemMetaData.size + indexToTitleMap.size + topTipPlaceHolderCount -> 4
                indexToTitleMap.containsKey(position) -> 2
                else -> 3
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The titles before this position and the tip row are subtracted from the position to
            // get the image index.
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
                    holder.bind(indexToTitleMap[position]?.date ?: "")
                }
                is ImageViewHolder -> {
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
                    holder.bind(ownerDes, activityImageListBinding.rvImages)
                }
            }
            // Every bind, of any row type, can trigger a preload.
            checkPreload(position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                VIEW_TYPE_DATE -> {
                    val binding = ItemDateImageListBinding.inflate(parent.inflater, parent, false)
                    AlbumDateHolder(binding)
                }
                VIEW_TYPE_IMAGE -> {
                    val binding = ItemImageListItemBinding.inflate(parent.inflater, parent, false)
                    val layoutManager = (parent as RecyclerView).layoutManager
                    if (layoutManager != null) {
                        val lp = (binding.root.layoutParams ?: layoutManager.generateDefaultLayoutParams())?.apply {
                            width = MATCH_PARENT
                            height = imageSize
                        }
                        binding.root.layoutParams = lp
                    }
                    ImageViewHolder(binding)
                }
                VIEW_TYPE_EMPTY -> {
                    val binding = ItemEmptyImageListBinding.inflate(parent.inflater, parent, false)
                    EmptyHolder(binding)
                }
                VIEW_TYPE_TOP_TIP_UPLOADING -> {
                    val binding = ItemTopTipUploadingBinding.inflate(parent.inflater, parent, false)
                    TopTipUploadingHolder(binding, topTipActionListener)
                }
                VIEW_TYPE_TOP_TIP_PAUSE -> {
                    val binding = ItemTopTipPauseBinding.inflate(parent.inflater, parent, false)
                    // The pause, no-network, fail-some and success holders are stored in activity
                    // fields so their bindings can be animated away.
                    topTipPauseHolder = TopTipPauseHolder(binding, topTipActionListener)
                    topTipPauseHolder!!
                }
                VIEW_TYPE_TOP_TIP_NO_NETWORK -> {
                    val binding = ItemTopTipNoNetworkBinding.inflate(parent.inflater, parent, false)
                    topTipNoNetworkHolder = TopTipNoNetworkHolder(binding, topTipActionListener)
                    topTipNoNetworkHolder!!
                }
                VIEW_TYPE_TOP_TIP_FAIL_SOME -> {
                    val binding = ItemTopTipFailSomeBinding.inflate(parent.inflater, parent, false)
                    topTipFailSomeHolder = TopTipFailSomeHolder(binding, topTipActionListener)
                    topTipFailSomeHolder!!
                }
                VIEW_TYPE_TOP_TIP_SUCCESS -> {
                    val binding = ItemTopTipUploadSuccessBinding.inflate(parent.inflater, parent, false)
                    topTipUploadSuccessHolder = TopTipUploadSuccessHolder(binding)
                    topTipUploadSuccessHolder!!
                }
                else -> {
                    // Every remaining type, including description type 4, gets the owner footer.
                    val binding = ItemAlbumOwnerDesBinding.inflate(parent.inflater, parent, false)
                    AlbumOwnerHolder(binding)
                }
            }
        }

        /**
         * With the same type and keepList false, only row 0 rebinds with the new text. Otherwise
         * the titles are rebuilt for the new tip type, which moves every position by the tip row.
         * With no photo list yet, nothing happens.
         */
        fun topTipViewChanged(topTipTypeTemp: Int, keepList: Boolean) {
            OppoLog.d("ImageListActivityLog", "topTipContent = $topTipContent, topTipType = $topTipType, topTipTypeTemp = $topTipTypeTemp")
            if(!keepList && topTipType == topTipTypeTemp) {
                notifyItemRangeChanged(0, 1)
            } else {
                viewModel.albumPhotoList.value?.let { uploadDataSetChanged(it, topTipTypeTemp) }
            }
        }

        /**
         * Fills placeholder items, those without a fileId, with upload entries that have an upload
         * item and single status 2, scanning only the first min(list size, upload count) items.
         * Items that already have a fileId remove their matching entry, so it is not used for a
         * placeholder.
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
                    for (i in 0 until min(imageItemMetaData.size, size)) {
                        if (imageItemMetaData[i].fileId.isEmpty()) {
                            if (tempUploadItemList.size > 0) {
                                for (temp in tempUploadItemList) {
                                    val uploadItem = temp.uploadItem
                                    if (uploadItem != null) {
                                        // Breaking right after the removal keeps the loop from
                                        // going on over the list it has just changed.
                                        tempUploadItemList.remove(temp)
                                        imageItemMetaData[i].copyFromUploadStatus(temp)
                                        OppoLog.d("ImageListActivityLog", "updateItems index:$i ${uploadItem.fileId}")
                                        notifyItemChanged(i + 2)
                                        break
                                    }
                                }
                            } else {
                                // With no unused entries left, the remaining placeholders stay as
                                // they are.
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

        /**
         * Replaces items and titles, then picks the notification. It does a full refresh when the
         * adapter was empty or topTipNotify is set, or when it shrank. When it grew, it inserts
         * rows and changes everything; at equal size it only changes everything.
         */
        fun updateItems(
            contentItems: List<AlbumContentItem>,
            titleMap: ArrayMap<Int, DateTitle>,
            topTipNotify: Boolean
        ) {
            OppoLog.i("ImageListActivityLog", "topTipNotify = $topTipNotify")
            val oldNum = imageItemMetaData.size + indexToTitleMap.size
            val newNum = contentItems.size + titleMap.size
            indexToTitleMap.clear()
            for ((key, value) in titleMap) {
                indexToTitleMap[key] = value
            }
            imageItemMetaData.clear()
            imageItemMetaData.addAll(contentItems)
            if (oldNum == 0 || topTipNotify) {
                notifyDataSetChanged()

            } else {
                var removeTopTip = if (topTipType > 0) {
                    1
                } else {
                    0
                }
                val totalItemCount = newNum + removeTopTip + if(showFooter) {
                    1
                } else {
                    0
                }
                if (newNum > oldNum) {
                    // Example: 12 rows before and 18 after with a tip inserts 6 at position 13,
                    // then changes 20 rows from 0: the 18 rows plus tip and footer.
                    notifyItemRangeInserted(removeTopTip + oldNum, newNum - oldNum)
                    notifyItemRangeChanged(0, totalItemCount)
                } else if (newNum < oldNum) {
                    notifyDataSetChanged()
                    // After a shrink, the view model keeps only selections that are still in the
                    // new list.
                    viewModel.retainSelected(contentItems)
                } else {
                    notifyItemRangeChanged(0, totalItemCount)
                }
            }

        }
    }

    /**
     * One date title: its label, its 1-based ordinal among titles, and how many images follow it.
     */
    data class DateTitle(val date: String, val topDateTitleCount: Int, var imageCount: Int)

}
