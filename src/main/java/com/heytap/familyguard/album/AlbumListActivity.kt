/*
 * Shows a grid of albums with pull-to-refresh and pull-to-load-more, and starts album creation
 * once media permission is granted. onCreate registers two result launchers, builds the grid and
 * the bounce layout, observes the view model's loading and albumList, and then asks for the first
 * refresh. Each list emission either fills the adapter or shows the empty or no-network screen,
 * and it may also start the create flow when the launch intent carries the card action. Creation
 * runs from the permission request to showCreateAlbumDialog and then to ImagePickActivity, and
 * that activity's result code 2 scrolls to the top and refreshes. Back and up both lead to the
 * home action, and the create dialog is reopened after recreation from saved state.
 */
package com.heytap.familyguard.album

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.darkmode.DarkModeUtil
import com.bumptech.glide.request.RequestOptions
import com.heytap.familyguard.album.databinding.ActivityAlbumListBinding
import com.heytap.familyguard.album.databinding.ItemAlbumListBinding
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.db.getThumbTypeForDownload
import com.heytap.familyguard.album.db.isThumbVideo
import com.heytap.familyguard.album.statics.AlbumStatics
import com.heytap.familyguard.album.utils.AlbumDialogCreateUtils
import com.heytap.familyguard.album.viewmodel.AlbumListViewModel
import com.heytap.familyguard.common.R as CommonR
import com.heytap.familyguard.common.activitys.NoPermissionActivity
import com.heytap.familyguard.common.base.ui.refresh.BounceCallBack
import com.heytap.familyguard.common.base.ui.refresh.BounceHandler
import com.heytap.familyguard.common.base.ui.refresh.DefaultFooter
import com.heytap.familyguard.common.base.ui.refresh.DefaultHeader
import com.heytap.familyguard.common.base.ui.refresh.EventForwardingHelper
import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.getReadWriteMediasPermissionArray
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.extension.mediaPermissionGranted
import com.heytap.familyguard.common.extension.saveDataAsync
import com.heytap.familyguard.common.glide.target.ThreadSafeImageViewBitmapTarget
import com.heytap.familyguard.common.glide.target.ThreadSafeImageViewTarget
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.MultiClickFilter
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.common.utils.PermissionDialogUtil
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AlbumListActivity : Hilt_AlbumListActivity() {
    companion object {
        private const val TAG = "AlbumListActivity"
        /**
         * Key under which onSaveInstanceState stores whether the create dialog was showing, read
         * back in onRestoreInstanceState.
         */
        const val ALBUM_DIALOG = "AlbumDialogCreateUtils_isShow"
    }

    /**
     * The view model is scoped to this activity. It supplies albumList, loading, familyId and the
     * refresh and load-more calls.
     */
    private val albumListViewModel by viewModels<AlbumListViewModel>()
    private lateinit var activityAlbumListBinding: ActivityAlbumListBinding
    /**
     * Holds at most one create dialog. showCreateAlbumDialog dismisses the old one before
     * replacing it, and onDestroy clears it.
     */
    private var albumDialog: AlertDialog? = null
    /**
     * Set only by checkCreateAlbumFromCard and saved with the instance state, so a restored dialog
     * can report a card-started creation.
     */
    private var fromCard = false
    /**
     * Both the menu add action and the card flow launch this with the read/write media permission
     * array.
     */
    private lateinit var uploadPicPermissionChecker: ActivityResultLauncher<Array<String>>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Result launchers must be registered before the activity is started, so this and the
        // permission launcher are set up at the top of onCreate.
        goImageListLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // Only result code 2 carrying an EXTRA_ALBUM_ID triggers the refresh. Any other
                // result leaves the list as it is.
                if (it.resultCode == 2) {
                    it.data?.getStringExtra("EXTRA_ALBUM_ID")?.let {
                        lifecycleScope.launch {
                            // Waits 1000 ms, then jumps to the first item and reloads. Because the
                            // coroutine runs in lifecycleScope, it is cancelled if the activity is
                            // destroyed during the wait.
                            delay(1000)
                            activityAlbumListBinding.rvAlbumList.scrollToPosition(0)
                            albumListViewModel.refreshAlbums()
                        }
                    }
                }
            }
        // The adapter starts with an empty list and must exist before it is set on the grid and
        // before the albumList observer can call updateAlbums.
        adapter = AlbumListAdapter(ArrayList())
        uploadPicPermissionChecker = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) {
            // all() returns true on an empty map, so a request that comes back with no entries is
            // treated as granted. Any single denial takes the else branch.
            if (it.values.all { granted -> granted }) {
                AlbumFileUtil.doPreDecode(this)
                showCreateAlbumDialog(fromCard)
                // Records that media permission has been granted, written asynchronously in
                // lifecycleScope after the dialog is shown.
                this.dataStore.saveDataAsync(
                    lifecycleScope,
                    PreferenceKeys.REQUEST_PERMISSION_MEDIA,
                    true
                )
            } else {
                // The block dialog receives showNeedStoragePermissionHint as its callback, which
                // opens the explanation screen.
                PermissionDialogUtil.showMediaPermissionBlockDialog(this) {
                    showNeedStoragePermissionHint()
                }
            }
        }
        activityAlbumListBinding = ActivityAlbumListBinding.inflate(layoutInflater)
        setContentView(activityAlbumListBinding.root)
        setupStatusBar(activityAlbumListBinding.appBarLayout)
        setSupportActionBar(activityAlbumListBinding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setTitle(R.string.album_shared_album)
            setHomeAsUpIndicator(R.drawable.album_back_drawable)
        }
        val rvAlbumList = activityAlbumListBinding.rvAlbumList
        // The list's own overscroll is turned off, and pulling is handled by bounceLayout, which
        // is configured below.
        rvAlbumList.setOverScrollEnable(false)
        // The column count comes from a resource and is reapplied in onConfigurationChanged when
        // the configuration changes.
        rvAlbumList.layoutManager = GridLayoutManager(
            this, resources.getInteger(R.integer.album_column_count)
        )
        rvAlbumList.adapter = adapter
        activityAlbumListBinding.toolbar.setNavigationOnClickListener {
            backToHomeActivity()
        }
        val headView = DefaultHeader(activityAlbumListBinding.root.context)
        val footView = DefaultFooter(activityAlbumListBinding.root.context)
        val bounceLayout = activityAlbumListBinding.bounceLayout
        // The handler is bound to the layout's first child, which is the scrolling content that
        // the pull gestures act on.
        bounceLayout.setBounceHandler(BounceHandler(), bounceLayout.getChildAt(0))
        bounceLayout.setHeaderView(headView, bounceLayout)
        bounceLayout.setFooterView(footView, bounceLayout)
        bounceLayout.setEventForwardingHelper(object : EventForwardingHelper {
            // Returns true for every event, whatever its position or velocity.
            override fun notForwarding(x: Float, y: Float, xVe: Float, yVe: Float): Boolean {
                return true
            }
        })
        bounceLayout.setBounceCallBack(object : BounceCallBack {
            override fun startLoadingMore() {
                // With no network, the load-more request is skipped and the spinner is stopped by
                // posting to the layout's queue. The empty screen is shown only when the list is
                // null or empty.
                if (this@AlbumListActivity.isNetWorkConnected(CommonR.string.common_network_invalid)) {
                    albumListViewModel.loadMoreAlbums()
                } else {
                    bounceLayout.post {
                        activityAlbumListBinding.bounceLayout.setRefreshCompleted()
                        if (albumListViewModel.albumList.value.isNullOrEmpty()) {
                            showEmpty()
                        }
                    }
                }
            }

            // Pull-down follows the same rule as load-more: refresh when connected, otherwise stop
            // the spinner and show the empty state if nothing is loaded.
            override fun startRefresh() {
                if (this@AlbumListActivity.isNetWorkConnected(CommonR.string.common_network_invalid)) {
                    albumListViewModel.refreshAlbums()
                } else {
                    bounceLayout.post {
                        bounceLayout.setRefreshCompleted()
                        if (albumListViewModel.albumList.value.isNullOrEmpty()) {
                            showEmpty()
                        }
                    }
                }
            }
        })

        activityAlbumListBinding.rvAlbumList.let {
            // Turning off clipToPadding lets items draw into the bottom padding that the insets
            // listener adds.
            it.clipToPadding = false
            val defaultHeight = it.resources.getDimensionPixelSize(CommonR.dimen.default_height)
            val pullToRefreshHeadTopPadding =
                it.resources.getDimensionPixelOffset(CommonR.dimen.pull_refresh_head_top_padding)
            val pullToRefreshHeadBottomPadding =
                it.resources.getDimensionPixelOffset(CommonR.dimen.pull_refresh_head_bottom_padding)
            val headViewLayoutParams = headView.layoutParams as ViewGroup.MarginLayoutParams
            // A negative top margin hides the header above the list. For example, a height of 60
            // and a top padding of 10 give -70.
            headViewLayoutParams.topMargin = -(defaultHeight + pullToRefreshHeadTopPadding)
            headView.layoutParams = headViewLayoutParams
            val defaultFooterLoadingHeight =
                it.resources.getDimensionPixelSize(CommonR.dimen.default_footer_loading_height)
            val allFooterLoadingHeight =
                defaultFooterLoadingHeight + it.resources.getDimensionPixelOffset(CommonR.dimen.pull_refresh_head_top_padding)
            val footViewLayoutParams = footView.layoutParams as ViewGroup.MarginLayoutParams
            // The footer is hidden below the list in the same way, by its loading height plus the
            // top padding. The insets listener recomputes this margin with the extra bottom
            // padding.
            footViewLayoutParams.bottomMargin = -allFooterLoadingHeight
            footView.layoutParams = footViewLayoutParams
            val pullRefreshDownFragmentMaxDragDistance =
                it.resources.getDimensionPixelOffset(CommonR.dimen.pull_refresh_down_fragment_max_drag_distance)
            // A pull must pass the full header height (default plus both paddings, 60+10+10=80 in
            // the example above) to count as a refresh. The drag itself is capped at the max drag
            // distance.
            bounceLayout.mDragDistanceThreshold =
                defaultHeight + pullToRefreshHeadBottomPadding + pullToRefreshHeadTopPadding
            bounceLayout.mMaxDragDistance = pullRefreshDownFragmentMaxDragDistance
        }
        // When loading ends, the spinner always stops. The empty screen appears only for a
        // non-null empty list, because a null list fails the == true test.
        albumListViewModel.loading.observe(this) {
            if (!it) {
                activityAlbumListBinding.bounceLayout.setRefreshCompleted()
                if (albumListViewModel.albumList.value?.isEmpty() == true) {
                    showEmpty()
                }
            }
        }
        // Every emission goes through checkCreateAlbumFromCard first, so the card action is
        // handled once data has arrived, even if the data is empty.
        albumListViewModel.albumList.observe(this) {
            checkCreateAlbumFromCard(intent, it)
            if (it.isEmpty()) {
                // An empty list while offline changes nothing here. The loading observer and the
                // bounce callbacks show the no-network screen in that case.
                if (this.isNetWorkConnected(null)) {
                    showEmpty()
                }
            } else {
                showNormal()
                // Reading index 0 is safe here because this branch runs only for a non-empty list.
                OppoLog.d(TAG, "albumListViewModel.albumList.observe:${it[0].orientation}")
                adapter.updateAlbums(it)
            }
            // Rebuilds the options menu after each list change.
            invalidateOptionsMenu()
        }

        // The first load is requested only after both observers are attached, so its results reach
        // the screen.
        albumListViewModel.refreshAlbums()
        // Uses the bottom mandatory gesture inset as bottom padding on both the bounce layout and
        // the list. The list's negative bottom margin of the same size lets it extend under the
        // gesture area while its last items stay above it.
        ViewCompat.setOnApplyWindowInsetsListener(activityAlbumListBinding.root) { _, insets ->
            val pullToRefreshHeadBottomPadding =
                resources.getDimensionPixelOffset(CommonR.dimen.pull_refresh_head_bottom_padding)
            val bottom =
                insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures()).bottom
            activityAlbumListBinding.bounceLayout.setPadding(
                activityAlbumListBinding.bounceLayout.paddingLeft,
                activityAlbumListBinding.bounceLayout.paddingTop,
                activityAlbumListBinding.bounceLayout.paddingRight,
                bottom
            )
            activityAlbumListBinding.rvAlbumList.setPadding(
                activityAlbumListBinding.rvAlbumList.paddingLeft,
                activityAlbumListBinding.rvAlbumList.paddingTop,
                activityAlbumListBinding.rvAlbumList.paddingRight,
                bottom
            )
            val rvAlbumListLayoutParams =
                activityAlbumListBinding.rvAlbumList.layoutParams as ViewGroup.MarginLayoutParams
            rvAlbumListLayoutParams.bottomMargin = -bottom
            activityAlbumListBinding.rvAlbumList.layoutParams = rvAlbumListLayoutParams
            val defaultFooterLoadingHeight =
                resources.getDimensionPixelSize(CommonR.dimen.default_footer_loading_height)
            val allFooterLoadingHeight =
                defaultFooterLoadingHeight + resources.getDimensionPixelOffset(CommonR.dimen.pull_refresh_head_top_padding)
            val footerView = activityAlbumListBinding.bounceLayout.getFooterView()
            if (footerView != null) {
                val footViewLayoutParams = footerView.layoutParams as ViewGroup.MarginLayoutParams
                // Here the footer's hidden offset also includes the head bottom padding, unlike
                // the margin set earlier in onCreate.
                footViewLayoutParams.bottomMargin = -(allFooterLoadingHeight + pullToRefreshHeadBottomPadding)
                footerView.layoutParams = footViewLayoutParams
            }
            // Returns the insets unconsumed.
            insets
        }
    }

    private fun backToHomeActivity() {
        // The implicit home action is limited to this app's package, so only this app's activity
        // can receive it. The activity finishes itself before starting the home screen.
        Intent("com.oplus.familyguard.ACTION_HOME").apply {
            setPackage(packageName)
            finish()
            startActivity(this)
        }
    }

    private fun checkCreateAlbumFromCard(intent: Intent, albumList: List<Album>) {
        OppoLog.i(TAG,"checkCreateAlbumFromCard")
        // Runs in lifecycleScope. A ClassCastException while reading the extra is logged and
        // turned into an empty type, which matches no action.
        lifecycleScope.launch {
            val type: String? = try {
                intent.getStringExtra("ACTION_ALBUM_EXTRA_TYPE")
            } catch (e: ClassCastException) {
                OppoLog.e(TAG,"startAlbumListActivityByConditions album type error")
                ""
            }
            OppoLog.d(TAG,"list size=${albumList.size}")
            if (type == "ACTION_ALBUM_CARD_ADD_ALBUM") {
                fromCard = true
                // Permission is requested only when the card action arrives and no albums exist.
                // fromCard is reset to false before the request, so it stays true only when albums
                // already exist.
                if (albumList.isEmpty()) {
                    fromCard = false
                    if (this@AlbumListActivity.mediaPermissionGranted()) {
                        uploadPicPermissionChecker
                            .launch(getReadWriteMediasPermissionArray())
                    } else {
                        PermissionDialogUtil.checkPermissionMediaBefore(this@AlbumListActivity, {
                            uploadPicPermissionChecker
                                .launch(getReadWriteMediasPermissionArray())
                        })
                    }
                }
                // Clearing the extra makes the card action fire at most once, even though this
                // check runs on every list emission.
                intent.putExtra("ACTION_ALBUM_EXTRA_TYPE", "")
            }
        }
    }

    private lateinit var goImageListLauncher: ActivityResultLauncher<Intent>
    /**
     * Opens the album through goImageListLauncher, so a result code 2 from that screen triggers
     * the delayed refresh set up in onCreate.
     */
    private fun goToAlbum(album: Album) {
        val goToImageList = Intent(this, ImageListActivity::class.java)
        goToImageList.putExtra("EXTRA_ALBUM_INFO", album)
        goImageListLauncher.launch(goToImageList)
    }

    inner class AlbumListAdapter(var albums: List<Album>) :
        RecyclerView.Adapter<AlbumListViewHolder>() {

        var itemWidth = 0
        var imageSize = 0
        /**
         * Splits the screen width, minus the two edge margins, into equal columns and then
         * subtracts the item margins to get a square thumbnail. For example, a 360 dp screen at
         * density 3 is 1080 px; minus 2×16 gives 1048; with 2 columns each item is 524, and with
         * an 8 px item margin the image is 524-16=508.
         */
        fun computeImageSize() {
            val columnCount = resources.getInteger(R.integer.album_column_count)
            val screenWidth = (resources.configuration.screenWidthDp) * (resources.displayMetrics.density)
            val parentMargin = resources.getDimension((R.dimen.album_list_edge_margin))
            itemWidth = ((screenWidth - 2 * parentMargin) / columnCount).toInt()
            imageSize = (itemWidth - 2 * resources.getDimension(R.dimen.album_item_margin)).toInt()
        }

        init {
            computeImageSize()
        }

        fun updateAlbums(newAlbums: List<Album>) {
            // Replaces the whole list and rebinds every item. No diff is computed.
            albums = newAlbums
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AlbumListViewHolder {
            // The item is inflated without a parent, so its root may have no layout params. In
            // that case it falls back to the grid's default params before applying the computed
            // width.
            val albumListBinding = ItemAlbumListBinding.inflate(LayoutInflater.from(parent.context))
            var albumRootLayoutParam =
                albumListBinding.root.layoutParams ?: ((parent as RecyclerView).layoutManager?.generateDefaultLayoutParams())
            albumRootLayoutParam?.let {
                it.width = itemWidth
                albumListBinding.root.layoutParams = it
            }
            val sivLayoutParams = albumListBinding.sivAlbumThumb.layoutParams
            // The thumbnail view is forced to a square of imageSize on each side.
            sivLayoutParams?.let {
                it.width = imageSize
                it.height = imageSize
                albumListBinding.sivAlbumThumb.layoutParams = it
            }
            return AlbumListViewHolder(albumListBinding)
        }

        override fun onBindViewHolder(holder: AlbumListViewHolder, position: Int) {
            val album = albums[position]
            holder.binding.tvAlbumName.text = albums[position].albumName
            holder.binding.tvAlbumPicCount.text = albums[position].picCount.toString()
            val thumbFileId = album.thumbFileId
            val thumbUserId = album.thumbUserId
            // A thumbnail is attempted only when both the file id and the user id are present.
            // Otherwise the image is cleared.
            if (thumbFileId != null && thumbUserId != null) {
                val filePath = AlbumFileUtil.getItemThumbPath(this@AlbumListActivity, thumbFileId)
                if (filePath != null) {
                    // Images with a non-zero orientation are rotated by that amount while loading.
                    // Videos and unrotated images load as they are.
                    if (album.orientation != 0 && !album.isThumbVideo()) {
                        CommonImageLoader.loadImageAsBitmap(filePath)
                            .placeholder(null)
                            .apply(
                                RequestOptions.bitmapTransform(ThreadSafeImageViewTarget.RotateTransformation(album.orientation))
                            )
                            .into(ThreadSafeImageViewBitmapTarget(holder.binding.sivAlbumThumb, R.id.sivAlbumThumb, filePath))
                    } else {
                        CommonImageLoader.loadImageAsBitmap(filePath)
                            .placeholder(null)
                            .into(ThreadSafeImageViewBitmapTarget(holder.binding.sivAlbumThumb, R.id.sivAlbumThumb, filePath))
                    }
                } else {
                    // When no local thumbnail path exists, the thumbnail is downloaded to the
                    // item's thumb file, and on success the item at this position is rebound,
                    // which then finds the file and loads it.
                    lifecycleScope.launch {
                        val itemFile = AlbumFileUtil.getItemThumbFile(this@AlbumListActivity, thumbFileId)
                        val isDownloadSuccess = AlbumFileUtil.downloadThumb(
                            album.ownerId,
                            thumbUserId,
                            album.albumId,
                            thumbFileId,
                            album.thumbFileGlobalId,
                            itemFile.absolutePath,
                            album.getThumbTypeForDownload()
                        )
                        if (isDownloadSuccess) {
                            notifyItemChanged(position)
                        }
                    }
                    // Clears the image while the download runs, so a recycled holder does not keep
                    // showing another album's thumbnail.
                    holder.binding.sivAlbumThumb.setImageDrawable(null)
                }
            } else {
                holder.binding.sivAlbumThumb.setImageDrawable(null)
            }
            // The click listener captures the album bound at this moment and opens it in the image
            // list.
            holder.binding.root.setOnClickListener { goToAlbum(album) }
        }

        override fun getItemCount(): Int {
            return albums.size
        }

        override fun getItemViewType(position: Int): Int {
            // The view type is the current item width, so holders sized for an older width land in
            // a separate recycled pool once computeImageSize changes the width, and new holders
            // are created at the new size.
            return itemWidth
        }
    }

    private fun showNoNet() {
        activityAlbumListBinding.rvAlbumList.visibility = View.GONE
        activityAlbumListBinding.tvNoAlbum.visibility = View.VISIBLE
        activityAlbumListBinding.ivEmpty.visibility = View.VISIBLE
        // Checking isAnimating keeps repeated calls from restarting an animation that is already
        // playing. The night variant is chosen when dark mode is on.
        if (!activityAlbumListBinding.ivEmpty.isAnimating) {
            if (DarkModeUtil.isNightMode(this)) {
                activityAlbumListBinding.ivEmpty.setAnimation(CommonR.raw.disconnection_night)
            } else {
                activityAlbumListBinding.ivEmpty.setAnimation(CommonR.raw.disconnection)
            }
            activityAlbumListBinding.ivEmpty.playAnimation()
        }
        activityAlbumListBinding.tvNoAlbum.setText(CommonR.string.common_no_network)
        // Unlike showEmpty, the no-network screen also shows the extra description text.
        activityAlbumListBinding.tvEmptyDes.visibility = View.VISIBLE
    }

    private fun showCreateAlbumDialog(fromCard: Boolean) {
        OppoLog.i(TAG,"showCreateAlbumDialog")
        // Each dialog gets the view model's familyId converted to a string.
        val dialogParameter = AlbumDialogCreateUtils.AlbumDialogParameter(
            albumListViewModel.familyId.toString()
        )
        // Dismisses any dialog that is still showing so only one create dialog is open at a time.
        albumDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        albumDialog = AlbumDialogCreateUtils.createAlbumDialog(
            dialogParameter,
            this,
            this,
            lifecycleScope,
            0
        ) {
            // A card-started creation is reported whenever the callback runs, before its result
            // code is checked.
            if (fromCard) {
                AlbumStatics.reportCreateAlbumFromCard(applicationContext)
            }
            // Only code 0 moves on to picking images for the new album, passing its owner and
            // album ids. The pick screen is started through goImageListLauncher, so its result
            // also goes through the refresh handler.
            if (it.code == 0) {
                val goToAlbum = Intent(this, ImagePickActivity::class.java)
                goToAlbum.putExtra("EXTRA_ALBUM_OWNER_ID", it.ownerID)
                goToAlbum.putExtra("EXTRA_ALBUM_ID", it.albumID)
                goImageListLauncher.launch(goToAlbum)
            }
        }
    }

    private fun showEmpty() {
        // The network is checked again here, so an empty list shown while offline falls through to
        // showNoNet instead.
        if (this.isNetWorkConnected(null)) {
            activityAlbumListBinding.rvAlbumList.visibility = View.GONE
            activityAlbumListBinding.tvNoAlbum.visibility = View.VISIBLE
            activityAlbumListBinding.ivEmpty.visibility = View.VISIBLE
            if (!activityAlbumListBinding.ivEmpty.isAnimating) {
                if (DarkModeUtil.isNightMode(this)) {
                    activityAlbumListBinding.ivEmpty.setAnimation(R.raw.pictures_wallpapers_photos_night)
                } else {
                    activityAlbumListBinding.ivEmpty.setAnimation(R.raw.pictures_wallpapers_photos)
                }
                activityAlbumListBinding.ivEmpty.playAnimation()
            }
            activityAlbumListBinding.tvNoAlbum.setText(R.string.album_no_album)
            activityAlbumListBinding.tvEmptyDes.visibility = View.GONE
        } else {
            showNoNet()
        }
    }

    private fun showNormal() {
        activityAlbumListBinding.rvAlbumList.visibility = View.VISIBLE
        activityAlbumListBinding.tvNoAlbum.visibility = View.GONE
        activityAlbumListBinding.ivEmpty.visibility = View.GONE
        activityAlbumListBinding.tvEmptyDes.visibility = View.GONE
    }

    private lateinit var adapter: AlbumListAdapter

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Recomputes the cell sizes and the column count for the new configuration. Existing
        // holders are replaced through the width-based view type in getItemViewType.
        adapter.computeImageSize()
        (activityAlbumListBinding.rvAlbumList.layoutManager as GridLayoutManager).spanCount =
            resources.getInteger(R.integer.album_column_count)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_album_list, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the empty-state animation and dismisses any dialog that is still showing, so
        // neither outlives the activity.
        activityAlbumListBinding.ivEmpty.cancelAnimation()
        albumDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
        albumDialog = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_add -> {
                // Clicks that MultiClickFilter rejects are ignored, but the add item still returns
                // true, so the event is always consumed.
                if (MultiClickFilter.isEffectiveClick()) {
                    // In sell mode, a toast is shown and the method returns before the create
                    // report and the permission request.
                    if (SellModeUtil.isSellMode(this)) {
                        CancelPrevToast.toast(this, CommonR.string.demo_model_message)
                        return true
                    }
                    AlbumStatics.reportCreate(this)
                    // With media permission already granted, the request is launched directly.
                    // Otherwise checkPermissionMediaBefore receives a callback that launches the
                    // same request.
                    if (mediaPermissionGranted()) {
                        uploadPicPermissionChecker.launch(getReadWriteMediasPermissionArray())
                    } else {
                        PermissionDialogUtil.checkPermissionMediaBefore(this, {
                            uploadPicPermissionChecker.launch(getReadWriteMediasPermissionArray())
                        })
                    }
                }
                true
            }

            android.R.id.home -> {
                finish()
                true
            }

            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Reopens the create dialog only if it was showing at save time, using the saved fromCard
        // flag. Both flags default to false when missing.
        val isDialogShowing = savedInstanceState.getBoolean(ALBUM_DIALOG, false)
        OppoLog.d(TAG,"ALBUM_DIALOG=$isDialogShowing")
        if (isDialogShowing) {
            showCreateAlbumDialog(savedInstanceState.getBoolean("fromCard", false))
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The dialog flag is written only when a dialog object exists. If it is absent, the
        // restore falls back to false.
        this.albumDialog?.let { outState.putBoolean(ALBUM_DIALOG, it.isShowing) }
        outState.putBoolean("fromCard", fromCard)
    }

    override fun onBackPressed() {
        // The system back action goes to the home action instead of simply finishing.
        // onSupportNavigateUp also ends up here.
        backToHomeActivity()
    }

    /**
     * 跳转到缺少权限说明页
     */
    private fun showNeedStoragePermissionHint() {
        // When OsUtils.isAboveT is true, the image-permission strings are used for both the name
        // and the description; otherwise the storage-permission strings are used.
        val permissionName = if (OsUtils.isAboveT()) {
            R.string.album_permission_image
        } else {
            R.string.album_permission_storage
        }
        val permissionDes = if (OsUtils.isAboveT()) {
            R.string.app_name_album_permission_image_read_albums
        } else {
            R.string.app_name_album_permission_storage_read_albums
        }
        // Passes the permission name, description, type 1 and the media permission array to
        // NoPermissionActivity as extras.
        val bundle = Bundle().apply {
            putInt("EXTRA_PERMISSION_DES", permissionDes)
            putInt("EXTRA_PERMISSION_NAME", permissionName)
            putInt("EXTRA_PERMISSION_TYPE", 1)
            putStringArray(
                "EXTRA_PERMISSION_ARRAY",
                getReadWriteMediasPermissionArray()
            )
        }
        val intent = Intent(this, NoPermissionActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }
}
