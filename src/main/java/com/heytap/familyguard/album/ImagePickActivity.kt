/*
 * Lets the user pick images and videos from on-device albums and upload them to the album named by
 * the intent's owner and album IDs. onCreate reads the intent extras, wires the image and album
 * adapters to ImagePickerViewModel, and observes its paging flow and LiveData. The view model's
 * selectedMap is shared state: the image adapter edits it, while the title, menu and upload code
 * read it. Tapping done passes a debounce, an upload-slot check and an optional mobile-data
 * warning before uploadPics hands the selection to the view model. The upload result then leads to
 * a toast and finish, the no-space dialog with payment routing, an activation dialog, or a jump to
 * the image list.
 */
package com.heytap.familyguard.album

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.dialog.COUISecurityAlertDialogBuilder
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.databinding.ActivityImagePickerBinding
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.album.net.response.PaymentInfoResponse
import com.heytap.familyguard.album.statics.AlbumStatics
import com.heytap.familyguard.album.viewmodel.ImagePickerViewModel
import com.heytap.familyguard.album.viewmodel.ImagePickerViewModel.UploadResult
import com.heytap.familyguard.album.viewmodel.ImagePickerViewModel.UploadResultNoSpace
import com.heytap.familyguard.album.viewmodel.ImagePickerViewModel.UploadResultStart
import com.heytap.familyguard.common.R as CommonR
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.extension.changeVisibility
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.extension.readBooleanSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.IntentUtils
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.common.widget.addOnWindowAttachListener

import dagger.hilt.android.AndroidEntryPoint

import java.net.URLDecoder

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.roundToInt

/**
 * Screen that shows a grid of device media with an album switcher above it, and drives the upload
 * of the chosen items.
 */
@SuppressLint("ScreencaptureDetector")
@AndroidEntryPoint
class ImagePickActivity : Hilt_ImagePickActivity() {

    /**
     * Obtained through ViewModelProvider, so the selection it holds outlives a recreated activity
     * and is read back in onCreate.
     */
    private val viewModel: ImagePickerViewModel by lazy {
        ViewModelProvider(this).get(ImagePickerViewModel::class.java)
    }

    private lateinit var binding: ActivityImagePickerBinding
    /**
     * Internal rather than private, so other classes in the module can reach the adapter that
     * renders the grid.
     */
    internal lateinit var imageAdapter: ImageAdapter
    private lateinit var albumAdapter: AlbumAdapter
    /**
     * Tracks whether the album drop-down is open, so the change-album button knows whether to show
     * or hide it.
     */
    private var isShowingAlbum = false

    private lateinit var albumID: String
    private lateinit var albumOwnerID: String
    private var albumOwnerName: String? = null
    private lateinit var albumName: String
    /**
     * Set from the intent; when true, leaving this screen also opens AlbumListActivity.
     */
    private var isFromHome = false
    /**
     * Time of the last accepted tap on done, used to debounce uploads.
     */
    private var prevClickTime = 0L
    /**
     * Holds the dialog created by showUploadingDialog; the upload-result observer dismisses it,
     * and its dismiss listener clears this field.
     */
    private var uploadingDialog: AlertDialog? = null

    /**
     * Splits the horizontal gap between grid columns so that the outer edges get no offset.
     */
    private val imageItemDecoration: RecyclerView.ItemDecoration by lazy {
        object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                (parent.layoutManager as GridLayoutManager?)?.apply {
                    val spanCount = this.spanCount
                    val layoutParams = view.layoutParams as RecyclerView.LayoutParams
                    // Column of this cell, taken from its layout position modulo the span count.
                    val indexInRow = layoutParams.viewLayoutPosition % spanCount
                    val space =
                        ceil(resources.getDimension(R.dimen.image_item_margin)).toFloat()
                    // One third of the gap goes on a cell's leading side and the rest on its
                    // trailing side, so two neighbours share one full gap. With a 12 px margin,
                    // leftSpace is 4 and rightSpace is 8, so each gap between columns is 8 + 4 =
                    // 12.
                    val leftSpace = space / 3
                    val rightSpace = space - leftSpace
                    // The first column gets no leading offset. In right-to-left layouts the
                    // leading side is the right edge, so the sides are swapped.
                    if (indexInRow != 0) {
                        if (view.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                            outRect.left = leftSpace.roundToInt()
                        } else {
                            outRect.right = leftSpace.roundToInt()
                        }
                    }
                    // The last column gets no trailing offset, which keeps the grid flush with the
                    // RecyclerView edges.
                    if (indexInRow != spanCount - 1) {
                        if (view.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                            outRect.right = rightSpace.roundToInt()
                        } else {
                            outRect.left = rightSpace.roundToInt()
                        }
                    }
                }
            }
        }
    }

    /**
     * Called by ImageAdapter with the previous and new selection counts. It retitles the screen
     * and calls invalidateOptionsMenu, which reruns onPrepareOptionsMenu so the done item's
     * enabled state follows the count.
     */
    private val selectedCountChangeListener = { prevCount: Int, count: Int, _: Int, _: View ->
        title = if (count == 0) {
            resources.getString(R.string.album_choose_image)
        } else {
            resources.getQuantityString(R.plurals.album_choose_count, count, count)
        }
        invalidateOptionsMenu()
        //达到或离开最大选择数量时刷新所有项
        if (count == 99 || prevCount == 99) {
            binding.rvImages.adapter?.apply {
                notifyItemRangeChanged(0, itemCount)
            }
        }
    }

    override fun getNavBarColor(): Int {
        return com.coui.appcompat.theme.AttrColorUtil.getAttrColor(this, com.coui.appcompat.R.attr.b)
    }

    /**
     * super finishes this screen, and goToAlbumListActivity may also open the album list when the
     * screen was opened from home.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        goToAlbumListActivity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setWindowTrans()
        // Missing extras fall back to empty strings, so the lateinit fields are always set before
        // use.
        albumOwnerID = IntentUtils.getStringExtra(intent, "EXTRA_ALBUM_OWNER_ID") ?: ""
        albumID = IntentUtils.getStringExtra(intent, "EXTRA_ALBUM_ID") ?: ""
        albumName = IntentUtils.getStringExtra(intent, "EXTRA_ALBUM_NAME") ?: ""
        isFromHome = IntentUtils.getBooleanExtra(intent, "extra_album_is_from_home")
        // Looks up the owner's display name on the IO dispatcher. albumOwnerName stays null until
        // the query returns, and also when no member matches; showNoSpace reads it for its
        // message.
        lifecycleScope.launch(Dispatchers.IO) {
            albumOwnerName =
                AppDatabase.getInstance(this@ImagePickActivity).familyMemberDao()
                    .getMember(albumOwnerID)?.userName
        }
        binding = ActivityImagePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        if (isTaskBarAdapt()) {
            window.navigationBarColor = com.coui.appcompat.theme.AttrColorUtil.getAttrColor(this, com.coui.appcompat.R.attr.b)
        }

        // Reads the current selection size, so the title matches any selection the view model
        // already holds.
        val size = viewModel.selectedMap.size
        title = if (size == 0) {
            resources.getString(R.string.album_choose_image)
        } else {
            resources.getQuantityString(R.plurals.album_choose_count, size, size)
        }

        // The adapter writes into the view model's selectedMap directly and reports count changes
        // through selectedCountChangeListener.
        imageAdapter = ImageAdapter(this, viewModel.selectedMap, selectedCountChangeListener)
        // The callback gets the tapped album and whether to query it. When shouldQuery is false,
        // the list is only closed. An album with an empty name is labelled as the root folder.
        albumAdapter = AlbumAdapter(this) { album, shouldQuery ->
            if (shouldQuery) {
                if(TextUtils.isEmpty(album.name)){
                    binding.tvAlbumName.setText(getString(R.string.album_root_folder))
                }else{
                    binding.tvAlbumName.setText(album.name)
                }
                viewModel.queryAlbum(album)
            }
            hideAlbumList()
        }
        // The span count comes from a resource and is reapplied in onConfigurationChanged.
        binding.rvImages.apply {
            layoutManager = GridLayoutManager(
                this@ImagePickActivity,
                resources.getInteger(R.integer.album_image_count)
            )
            // Removing the decoration before adding it keeps a single instance, so the offsets are
            // not applied twice.
            removeItemDecoration(imageItemDecoration)
            addItemDecoration(imageItemDecoration)
            adapter = imageAdapter
            com.coui.appcompat.darkmode.DarkModeUtil.setForceDarkAllowed(this, false)
        }
        binding.rvAlbums.adapter = albumAdapter

        binding.btnChangeAlbum.setOnClickListener {
            //切换图片源
            if (isShowingAlbum) {
                hideAlbumList()
            } else {
                showAlbumList()
            }
        }

        // With no item animator, the full-range refresh triggered at the 99-item limit redraws
        // cells without change animations.
        binding.rvImages.itemAnimator = null

        setupStatusBar(binding.commonAppbarLayout.appBarLayout)
        setSupportActionBar(binding.commonAppbarLayout.toolbar)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.commonAppbarLayout.toolbar.apply {
            setIsTitleCenterStyle(true)
            setNavigationIcon(null)
        }

        // collectLatest drops a pending submitData when newer paging data arrives, for example
        // after queryAlbum switches albums.
        lifecycleScope.launch {
            viewModel.photoSource.collectLatest { pagingData ->
                imageAdapter.submitData(pagingData)
            }
        }

        // Each album switch jumps the grid back to the top.
        viewModel.albumChanged.observe(this) {
            binding.rvImages.scrollToPosition(0)
        }

        viewModel.albums.observe(this) {
            albumAdapter.setAlbums(it)
        }

        viewModel.firstLoadComplete.observe(this) {
            binding.loadingView.changeVisibility(View.GONE)
        }
        // The night or day empty-state animation is chosen on each emission, and play is skipped
        // if it is already running.
        viewModel.noMedia.observe(this) {
            if (it == true) {
                binding.gNoMedia.changeVisibility(View.VISIBLE)
                //to show empty dark mode animation
                if (com.coui.appcompat.darkmode.DarkModeUtil.isNightMode(this)) {
                    binding.ivEmpty.setAnimation(R.raw.empty_album_night)
                } else {
                    binding.ivEmpty.setAnimation(R.raw.empty_album)
                }
                if (!binding.ivEmpty.isAnimating) {
                    binding.ivEmpty.playAnimation()
                }
            } else {
                binding.gNoMedia.changeVisibility(View.GONE)
            }
        }

        // Dismisses the uploading dialog first. Then, for a non-null result, it clears the
        // selection and the stored result before acting, and a null value is ignored. Error code
        // 8002007 leads to the activation dialog; any other result goes to showUploadResult.
        viewModel.uploadResult.observe(this) {
            uploadingDialog?.dismiss()
            it?.apply {
                if (it.errorCode == 8002007) {
                    viewModel.selectedSet.clear()
                    viewModel.clearUploadResult()
                    showActivateDialog()
                } else {
                    viewModel.selectedSet.clear()
                    viewModel.clearUploadResult()
                    showUploadResult(this)
                }
            }
        }
        // A null album starts the first query, which fills both the grid and the album list.
        viewModel.queryAlbum(null)

        //适配手势导航
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
            binding.rvImages.setPadding(
                binding.rvImages.paddingLeft,
                binding.rvImages.paddingTop,
                binding.rvImages.paddingRight,
                insets.getInsets(WindowInsetsCompat.Type.mandatorySystemGestures()).bottom
            )
            // Only the grid's bottom padding changes, set to the mandatory system-gesture inset.
            // The insets are returned unchanged for other listeners.
            insets
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_img_pick_photo, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Stops the empty-state animation when the screen is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.ivEmpty.cancelAnimation()
    }

    /**
     * Cancel closes the screen the same way as back. Done is handled here, and both return true;
     * other items go to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.cancel_select -> {
                goToAlbumListActivity()
            }
            R.id.album_done -> {
                val time = System.currentTimeMillis()
                // The interval is 400 ms, and prevClickTime moves only on an accepted tap. Taps at
                // 1000 and 1300 keep 1000, so a tap at 1450 is the next one accepted.
                if (abs(time - prevClickTime) > UPLOAD_ENABLE_INTERVAL) {
                    // When another upload holds the manager, the user is told to wait and sent to
                    // the album's image list instead.
                    if (!AlbumUploadManager.canUploadImage()) {
                        CancelPrevToast.toast(
                            this,
                            R.string.album_upload_wait_other
                        )
                        gotoImageListPage()
                    } else {
                        if (Utils.isMobileDataActive(this)) {
                            // Adds up the sizes of all selected items. The total is compared with
                            // 50 * 1024 * 1024 = 52,428,800.
                            var selectFileSize = 0L
                            viewModel.selectedMap.forEach { (_, info) ->
                                selectFileSize += info.size
                            }
                            // The mobile-data warning appears only on mobile data, above the
                            // threshold, and while the "don't show again" flag is unset. Otherwise
                            // the upload starts at once.
                            if (selectFileSize > 50 * 1024 * 1024 //大于50M
                                && !dataStore.readBooleanSync(
                                    AlbumConstants.PREF_DO_NOT_SHOW_UPLOAD_CELLAR_HINT
                                )
                            ) {
                                showUploadCellarHint()
                            } else {
                                uploadPics()
                            }
                        } else {
                            uploadPics()
                        }
                    }
                    prevClickTime = time
                }
            }
            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
        return true
    }

    /**
     * The done item is enabled only while at least one item is selected. invalidateOptionsMenu in
     * the count listener makes this rerun.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        val menuItem = menu?.findItem(R.id.album_done)
        menuItem?.apply {
            this.isEnabled = viewModel.selectedMap.isNotEmpty()
        }
        return super.onPrepareOptionsMenu(menu)
    }

    //上传图片前上报
    private fun uploadPics() {
        if (this.isNetWorkConnected(R.string.album_no_network)) {
            var videoCount = 0
            var picCount = 0
            viewModel.selectedMap.forEach {
                if (it.value.isVideo()) {
                    videoCount++
                } else {
                    picCount++
                }
            }
            OppoLog.d("ImagePickActivity", "videoCount=$videoCount-----picCount=$picCount")
            AlbumStatics.reportClickUpload(this, picCount, videoCount)
            viewModel.uploadPics(albumOwnerID, albumID, viewModel.selectedMap.values.toList())
        }
    }

    /**
     * Recomputes cell size and column count after a configuration change, since both come from
     * resources.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        imageAdapter.computeImageSize()
        (binding.rvImages.layoutManager as GridLayoutManager?)?.apply {
            this.spanCount = resources.getInteger(R.integer.album_image_count)
        }
    }


    /**
     * Rotates the arrow by half a turn and fades a dim layer up to 40% alpha behind the album
     * list.
     */
    private fun showAlbumList() {
        ObjectAnimator.ofFloat(binding.btnChangeAlbum, "rotation", 0f, 180f).start()
        binding.vAlbumListBg.alpha = 0f
        binding.vAlbumListBg.visibility = View.VISIBLE
        ObjectAnimator.ofFloat(binding.vAlbumListBg, "alpha", 0f, 0.4f).start()
        binding.rvAlbums.visibility = View.VISIBLE
        com.coui.appcompat.darkmode.DarkModeUtil.setForceDarkAllowed(binding.rvImages, false)
        isShowingAlbum = true
    }

    /**
     * Turns the arrow a further half turn, to 360 degrees, so it points back down. The album list
     * hides at once, but the dim layer is set to GONE only when its fade ends, so the fade stays
     * visible.
     */
    private fun hideAlbumList() {
        ObjectAnimator.ofFloat(binding.btnChangeAlbum, "rotation", 180f, 360f).start()
        ObjectAnimator.ofFloat(binding.vAlbumListBg, "alpha", 0.4f, 0f).apply {
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    binding.vAlbumListBg.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            start()
        }
        binding.rvAlbums.visibility = View.GONE
        isShowingAlbum = false
    }

    companion object {
        /**
         * Result code sent back when at least one item uploaded.
         */
        const val RESULT_CODE_NEW_PICS: Int = 2
        const val TAG = "ImagePickActivity"
        /**
         * Minimum gap in milliseconds between two accepted taps on done.
         */
        const val UPLOAD_ENABLE_INTERVAL: Long = 400
    }

    /**
     * Always finishes this screen. It starts AlbumListActivity only when the screen was opened
     * from home.
     */
    private fun goToAlbumListActivity() {
        finish()
        if (isFromHome) {
            startActivity(Intent(this, AlbumListActivity::class.java))
        }
    }

    /**
     * Builds an Album carrying only the current user's UID, the album and owner IDs and the name,
     * with zeros and nulls elsewhere. It passes that Album to ImageListActivity and finishes this
     * screen.
     */
    private fun gotoImageListPage() {
        val intent = Intent(this, ImageListActivity::class.java)
        intent.putExtra(
            "EXTRA_ALBUM_INFO", Album(
                0,
                SingletonRepository.getInstance().myUID,
                albumID,
                albumOwnerID,
                albumName,
                0,
                null,
                null,
                null,
                null,
                null,
                0L,
                0
            )
        )
        startActivity(intent)
        finish()
    }

    /**
     * Fetches payment info, then tries the installed app, then a web page. A network-error toast
     * appears only when both attempts fail.
     */
    private fun goIncreaseCloudSpace() {

        lifecycleScope.launch {
            val paymentInfoResp = viewModel.getPaymentPageInfo()
            if (!goCloudApp(paymentInfoResp)) {
                if (!goH5(paymentInfoResp)) {
                    CancelPrevToast.toast(this@ImagePickActivity, CommonR.string.common_tip_net_error)
                }
            }
        }

    }

    /**
     * Returns true only when packageName, appVersion and mobileUrl are all present and the
     * installed package's longVersionCode is at least appVersion. The decoded URL must also open
     * in that package. For example, with appVersion "1200" and installed version 1150, it returns
     * false and goH5 is tried.
     */
    private fun goCloudApp(paymentInfoResp: PaymentInfoResponse?): Boolean {
        var hasCloud = false
        paymentInfoResp?.apply {
            val mCloudPackageName = packageName
            val mCloudVer = appVersion?.toLong()
            val mCloudUrl = mobileUrl
            if (mCloudPackageName != null && mCloudVer != null && mCloudUrl != null) {
                var info: PackageInfo? = null
                try {
                    info = packageManager.getPackageInfo(mCloudPackageName, 0)
                } catch (e: PackageManager.NameNotFoundException) {
                    // A missing package is logged and leaves info null, which yields false.
                    OppoLog.e(TAG, e.message)
                }

                if (info != null && info.longVersionCode >= mCloudVer) {
                    val mIntent = Intent(Intent.ACTION_VIEW)
                    // Inside apply, packageName resolves to the response's field, so the view
                    // intent is bound to that package.
                    mIntent.setPackage(packageName)
                    mIntent.data = Uri.parse(URLDecoder.decode(mCloudUrl))
                    try {
                        startActivity(mIntent)
                        hasCloud = true
                    } catch (ignored: Exception) {
                    }
                }
            }

        }
        return hasCloud
    }

    /**
     * Opens the decoded webUrl with any handler. It returns false when the URL is absent or the
     * launch throws.
     */
    private fun goH5(paymentInfoResp: PaymentInfoResponse?): Boolean {
        val webUrl = paymentInfoResp?.webUrl
        var hasH5 = false
        if (webUrl != null) {
            val mIntent = Intent(Intent.ACTION_VIEW)
            mIntent.data = Uri.parse(URLDecoder.decode(webUrl))
            try {
                startActivity(mIntent)
                hasH5 = true
            } catch (e: Exception) {
                OppoLog.e(TAG, e.message)
            }
        }
        return hasH5
    }

    /**
     * Cannot be dismissed by back or an outside tap. Its only button closes this screen.
     */
    private fun showActivateDialog() {
        COUIAlertDialogBuilder(this)
            .setTitle(getString(R.string.album_data_activating_title))
            .setMessage(getString(R.string.album_data_activating_content))
            .setPositiveButton(getString(R.string.album_got_it)) { _, _ -> finish() }
            .setCancelable(false)
            .show()
    }

    /**
     * Branch order matters. The two marker results return early; error code 8002002 is checked
     * before the counts; a zero success count wins over a zero fail count. With 0 successes and 0
     * failures, the no-network message shows and the screen stays.
     */
    private fun showUploadResult(result: UploadResult) {
        var needFinish = false
        // This initial value is used as the result code only on the 8002002 branch. The success
        // branches replace it with RESULT_CODE_NEW_PICS.
        var resultCode = 8002002
        val message = when {
            result == UploadResultNoSpace -> {
                showNoSpace()
                return
            }
            result == UploadResultStart -> {
                gotoImageListPage()
                return
            }
            result.errorCode == 8002002 -> {
                needFinish = true
                getString(R.string.album_album_deleted)
            }
            result.successCount == 0 -> {
                getString(R.string.album_upload_fail_no_network)
            }
            // All uploads succeeded. For example, 3 successes and 0 failures gives the plural
            // message with count 3, returns result code 2 and finishes.
            result.failCount == 0 -> {
                resultCode = RESULT_CODE_NEW_PICS
                needFinish = true
                resources.getQuantityString(
                    R.plurals.album_upload_all_item_succeed,
                    result.successCount,
                    result.successCount
                )
            }
            else -> {
                needFinish = true
                resultCode = RESULT_CODE_NEW_PICS
                getString(
                    R.string.album_upload_partial_succeed,
                    result.successCount,
                    result.failCount
                )
            }
        }
        CancelPrevToast.toast(this, message)
        // The caller receives the album ID along with the result code before this screen finishes.
        if (needFinish) {
            Intent().apply {
                putExtra("EXTRA_ALBUM_ID", albumID)
                setResult(resultCode, this)
            }
            finish()
        }
    }

    /**
     * The message names the album owner from albumOwnerName. Only the owner gets a button to add
     * cloud space, and it acts only when a network is available; other users get a single
     * acknowledgement button.
     */
    private fun showNoSpace() {
        val builder = COUIAlertDialogBuilder(this)
            .setTitle(getString(R.string.unable_to_upload_family_photo_album))
            .setMessage(getString(R.string.album_upload_fail_no_cloud_space, albumOwnerName))

        when {
            albumOwnerID == SingletonRepository.getInstance().myUID -> {
                builder.setNegativeButton(R.string.album_cancel) { _, _ ->
                }.setPositiveButton(R.string.album_increase_cloud_space) { _, _ ->
                    if (this@ImagePickActivity.isNetWorkConnected(CommonR.string.common_network_invalid)
                    ) {
                        goIncreaseCloudSpace()
                    }
                }
            }
            else -> {
                builder.setNegativeButton(R.string.album_got_it) { _, _ ->
                }
            }
        }
        // However the dialog closes, the upload manager is told to stop.
        builder.show().setOnDismissListener {
            AlbumUploadManager.stopUpload(this, true)
        }
    }

    /**
     * The checkbox starts unchecked. The positive button always uploads, and saves the "don't show
     * again" flag only if the box was ticked. The negative button does nothing.
     */
    private fun showUploadCellarHint() {
        val securityAlertDialogBuilder = COUISecurityAlertDialogBuilder(this)
        securityAlertDialogBuilder.setTitle(R.string.album_cellular_hint)
        securityAlertDialogBuilder.setMessage(R.string.album_cellular_upload_hint)
        securityAlertDialogBuilder.setChecked(false)
        securityAlertDialogBuilder.setHasCheckBox(true)
        securityAlertDialogBuilder.setNegativeTextId(R.string.album_cancel)
        securityAlertDialogBuilder.setPositiveTextId(R.string.album_continue)
        securityAlertDialogBuilder.setOnSelectedListener { i: Int, z: Boolean ->
            if (i == DialogInterface.BUTTON_POSITIVE) {
                if (z) {
                    // Writes the preference without waiting, so uploadPics runs right away.
                    GlobalScope.launch {
                        dataStore.saveData(
                            AlbumConstants.PREF_DO_NOT_SHOW_UPLOAD_CELLAR_HINT,
                            true
                        )
                    }
                }
                uploadPics()
            }
        }
        securityAlertDialogBuilder.show()
    }

    /**
     * Builds a non-cancelable dialog with a rotating indicator. Its cancel button calls
     * viewModel.cancelUpload, and closing it clears uploadingDialog.
     */
    private fun showUploadingDialog() {
        val builder =
            COUIAlertDialogBuilder(this, CommonR.style.COUIAlertDialogRotatingCancelableStyle).apply {
                setPositiveButton(context.resources.getString(CommonR.string.common_cancel)) { _, _ ->
                    viewModel.cancelUpload()
                }
                setOnDismissListener { uploadingDialog = null }
                setOnCancelListener { viewModel.cancelUpload() }
                setCancelable(false)
                setTitle(R.string.album_uploading_no_progress)
            }
        uploadingDialog = builder.create()
        uploadingDialog?.setCanceledOnTouchOutside(false)
        uploadingDialog?.addOnWindowAttachListener()
        uploadingDialog?.show()
    }
}
