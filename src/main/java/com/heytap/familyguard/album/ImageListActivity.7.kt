/*
 * Shows one album's images and drives its toolbar actions: rename, delete, entering edit mode and
 * going back. The menu is prepared from the view model's edit flag, so the same toolbar shows
 * either the normal album actions or the delete-image menu. showEdit switches the layout and
 * adapter into selection mode and then refreshes the title and menu. When the image list changes,
 * date headers are rebuilt on a background dispatcher under a mutex and handed back to the main
 * thread together with the list.
 */
package com.heytap.familyguard.album

import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.collection.ArrayMap
import androidx.lifecycle.lifecycleScope
import colors.ColorResolver
import com.heytap.familyguard.album.databinding.ActivityImageListBinding
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.db.AlbumContentItem
import com.heytap.familyguard.album.db.isMine
import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.album.statics.AlbumStatics
import com.heytap.familyguard.album.viewmodel.ImageListViewModel
import com.heytap.familyguard.common.extension.changeVisibility
import com.heytap.familyguard.common.extension.getReadWriteMediasPermissionArray
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

@AndroidEntryPoint
class ImageListActivity : BaseActivity() {

    private lateinit var activityImageListBinding: ActivityImageListBinding
    private lateinit var albumListItem: Album
    private lateinit var imageAdapter: ImageAdapter
    private val viewModel by viewModels<ImageListViewModel>()
    private var deleteAlbumDialog: AlertDialog? = null
    /**
     * Serialises imageDataSetChanged runs so one list's date headers are built and applied before
     * the next list starts, and two updateImageData calls never interleave.
     */
    private val mutex = Mutex()
    private var downloadingDialog: AlertDialog? = null
    private lateinit var downLoadPermissionChecker: ActivityResultLauncher<Array<String>>
    /**
     * Built on first access, so the decoration is created only when something asks for it.
     */
    private val imageItemDecoration by lazy { ImageItemDecoration(this) }


    /**
     * Returns true once an item is handled. In sell mode, rename, delete and edit show a demo
     * toast and return false, so they count as unhandled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var result = false
        when (item.itemId) {
            R.id.menu_change_name -> {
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
                // Only the album's owner reaches the delete dialog. Anyone else gets a hint toast,
                // yet the item still reports as handled.
                if (albumListItem.isMine) {
                    AlbumStatics.reportDelete(this)
                    showDeleteAlbumDialog()
                } else {
                    CancelPrevToast.toast(this, R.string.album_delete_album_hint)
                }
                result = true
            }
            R.id.menu_edit -> {
                if (SellModeUtil.isSellMode(this)) {
                    CancelPrevToast.toast(this, com.heytap.familyguard.common.R.string.demo_model_message)
                    return false
                }
                // Edit mode is entered only when the upload manager allows it for this album ID.
                // Otherwise a toast explains that editing is possible only after uploading is
                // done.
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
            android.R.id.home -> {
                back()
                result = true
            }
            // Cancelling the selection takes the same path as the home button.
            R.id.cancel_select -> {
                back()
                result = true
            }
            else -> result = super.onOptionsItemSelected(item)
        }
        return result
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // A null flag counts as not editing and falls to the normal branch.
        if (viewModel.editModel.value == true) {
            menu?.findItem(R.id.menu_edit)?.isVisible = false
            menu?.findItem(R.id.menu_add)?.isVisible = false
            menu?.findItem(R.id.menu_change_name)?.isVisible = false
            menu?.findItem(R.id.menu_delete_album)?.isVisible = false
            // In edit mode the normal items are hidden and the delete-image menu is inflated. The
            // toolbar title is centred and loses its navigation icon.
            menuInflater.inflate(R.menu.menu_delete_img, menu)
            activityImageListBinding.toolbar.run {
                setIsTitleCenterStyle(true)
                navigationIcon = null
            }
        } else {
            menu?.findItem(R.id.menu_edit)?.run {
                isVisible = true
                // The edit item stays visible but is enabled only when the view model's
                // editEnabled() allows it.
                isEnabled = viewModel.editEnabled()
            }
            menu?.findItem(R.id.menu_add)?.isVisible = true
            menu?.findItem(R.id.menu_change_name)?.isVisible = true
            menu?.findItem(R.id.menu_delete_album)?.isVisible = true
            supportActionBar?.setHomeAsUpIndicator(res.Drawables.homeAsUpIndicator)
        }
        // Applied in both modes, so the delete-album item keeps its special colour whenever it is
        // shown.
        activityImageListBinding.toolbar.menuView?.setItemSpecialColor(
            R.id.menu_delete_album,
            ColorResolver.resolveAttrColor(this, res.Attrs.specialItemColor)
        )
        return super.onPrepareOptionsMenu(menu)
    }

    fun showEdit() {
        activityImageListBinding.run {
            fbAddPhoto.changeVisibility(View.GONE)
            vBottomDivider.changeVisibility(View.VISIBLE)
            rvImages.changeVisibility(View.VISIBLE)
            btnDelete.changeVisibility(View.VISIBLE)
            btnDownload.changeVisibility(View.VISIBLE)
        }
        imageAdapter.setEditMode(true)
        // Posted to the root view's queue, so the adapter rebinds all rows after this call
        // returns, once the visibility changes are in place.
        activityImageListBinding.root.post { imageAdapter.notifyDataSetChanged() }
        cancelBottomPadding()
        invalidateTitleAndMenu()
    }

    /**
     * Builds the date-title map on the Default dispatcher. selected is passed through unchanged,
     * and imageDataSetChanged always passes null.
     */
    private suspend fun buildData(
        list: List<AlbumContentItem>,
        selected: Int?
    ): ArrayMap<Int, DateTitle> = withContext(Dispatchers.Default) {
        buildDateTitles(selected, this@ImageListActivity, list)
    }

    private fun checkStoragePermission() {
        // The permission result goes to whatever callback downLoadPermissionChecker was registered
        // with. The launcher must be assigned before this runs, or the lateinit access throws.
        downLoadPermissionChecker.launch(getReadWriteMediasPermissionArray())
    }
    
    private fun imageDataSetChanged(list: List<AlbumContentItem>) {
        lifecycleScope.launch {
            mutex.withLock {
                OppoLog.i("ImageListActivityLog", "imageDataSetChanged")
                val dateTitleList = buildData(list, null)
                // Returns to the main thread to apply the list and headers, still holding the
                // lock, so the next rebuild waits until this update is applied.
                withContext(Dispatchers.Main) {
                    updateImageData(list, dateTitleList)
                }
            }
        }
    }
}
