/*
 * Shows the dialogs and permission hints of an album's image list screen: renaming or deleting the
 * album, deleting selected images, stopping an upload, confirming a download over cellular data,
 * tracking a save to local storage and reporting its result. Each dialog reads shared state from
 * viewModel, such as checked items, the photo list and upload progress. It then passes the user's
 * choice back to viewModel, AlbumUploadManager or SaveActionModel, so the screen reacts through
 * the view model's observable values rather than through return values. albumListItem must be set
 * before any album dialog opens, because those dialogs read its id, name and owner.
 */
package com.heytap.familyguard.album

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.dialog.COUISecurityAlertDialogBuilder
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.album.R
import com.heytap.familyguard.album.databinding.ActivityImageListBinding
import com.heytap.familyguard.album.db.Album
import com.heytap.familyguard.album.db.isMine
import com.heytap.familyguard.album.manager.AlbumUploadManager
import com.heytap.familyguard.album.utils.AlbumDialogCreateUtils
import com.heytap.familyguard.common.activitys.NoPermissionActivity
import com.heytap.familyguard.common.extension.getReadWriteMediasPermissionArray
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.common.utils.StringsUtils
import com.heytap.familyguard.common.widget.CancelPrevToast
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class ImageListActivity : BaseActivity() {

    /**
     * Nullable holder whose binding is animated out once an upload is stopped; a null holder is
     * passed on as a null binding.
     */
    private var topTipPauseHolder: TopTipPauseHolder? = null

    /**
     * Adapter.
     */
    internal lateinit var imageAdapter: ImageAdapter

    private var deleteImagesDialog: AlertDialog? = null

    private var downloadingDialog: AlertDialog? = null

    internal lateinit var activityImageListBinding: ActivityImageListBinding

    /**
     * Current album details.
     */
    private lateinit var albumListItem: Album
    /**
     * Kept so that opening the rename dialog again first dismisses a copy that is still showing.
     */
    private var albumDialog: AlertDialog? = null

    /**
     * Sends the user to NoPermissionActivity to grant media access before adding pictures. On
     * newer OS versions (OsUtils.isAboveT) it names the image permission; otherwise it names the
     * storage permission. Both cases request the same permission array.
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
        val parameter = AlbumDialogCreateUtils.AlbumDialogParameter(
            null,
            albumListItem.albumId,
            albumListItem.albumName
        )
        // Dismisses only a dialog that is currently showing, so at most one rename dialog is
        // visible at a time.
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
                viewModel.albumDeleted.postValue(true)
            }
        }
    }

    /**
     * Does nothing when no upload is tracked. The counts come from the upload map, for example 10
     * entries with 4 succeeded give a message with 6 remaining and 4 uploaded.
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
                    // Stopping the upload also animates the top upload tip away.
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
        COUIAlertDialogBuilder(this)
            .setCancelable(false)
            .setTitle(R.string.delete_this_album_need_if)
            .setMessage(R.string.delete_this_album_data)
            .setNeutralButton(resources.getString(R.string.album_delete)) { _, _ ->
                if (isNetWorkConnected(R.string.album_no_network)) {
                    viewModel.deleteAlbum(albumListItem.albumId)
                }
            }
            .setOnDismissListener {
            }
            .setNegativeButton(R.string.album_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()?.apply {
                // android.R.id.button2 is the negative button, so only the cancel text is
                // recoloured after the dialog is shown.
                findViewById<Button>(android.R.id.button2)?.setTextColor(getColor(R.color.cancel_btn_color))
            }
    }

    /**
     * Delete images.
     */
    private fun showDeleteImagesDialog() {
        // In the user's own album every checked item counts. In someone else's album only checked
        // items owned by the current user count. For example, 5 checked with 3 owned gives 3.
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
                if (isNetWorkConnected(R.string.album_no_network)) {
                    // It is my album.
                    val albumId = albumListItem.albumId
                    if (albumListItem.isMine()) {
                        viewModel.deleteSelectedPictures(albumId, true)
                    } else {
                        // With nothing deletable in another person's album, a toast appears and no
                        // delete request is sent.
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
                // Clears the reference and redraws every row so that the selection state shown
                // matches the view model after closing.
                deleteImagesDialog = null

                activityImageListBinding.rvImages.adapter?.let { ad ->
                    ad.notifyItemRangeChanged(0, ad.itemCount)
                }
            }
            .setNegativeButton(R.string.album_cancel) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
        // Rows are also redrawn right after the dialog opens, not only when it closes.
        activityImageListBinding.rvImages.adapter?.let {
            it.notifyItemRangeChanged(0, it.itemCount)
        }
    }

    /**
     * Hint cellar downloadable.
     */
    internal fun showDownloadCellarHint() {
        // Security dialog with a "don't ask again" style checkbox, unchecked at first. The
        // negative choice does nothing.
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
                        // The flag task runs in GlobalScope, so it is not cancelled if the
                        // activity finishes.
                        GlobalScope.launch {
                            showDownloadCellarHintTask()
                        }
                    }

                    // The download starts on the positive choice whether or not the box was
                    // checked.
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
     * Picks a toast from the counts. All succeeded (5 of 5) gives a full-success toast. Some
     * succeeded with no failures (3 of 5, 0 failed) gives a count toast. A mix (3 and 2) gives a
     * partial toast. Each of these leaves edit mode. Only failures keep edit mode and show a
     * weak-network toast, but only when the network check passes. Zero successes and zero failures
     * show nothing.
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
                if (isNetWorkConnected(R.string.album_download_fail_no_network)) {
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
     * The progress dialog starts at 0 of the checked count. It cannot be dismissed by back press
     * or an outside touch.
     */
    private fun showDownloadingDialog() {
        downloadingDialog = COUIAlertDialogBuilder(this, R.style.COUIAlertDialog_Bottom)
            .setPositiveButton(
                resources.getString(
                    com.heytap.familyguard.common.R.string.common_cancel
                )
            ) { _, _ ->
                lifecycleScope.launch {
                    // The cancel button, dismiss and cancel all clear canSaveImageToLocal and
                    // cancel SaveActionModel, so every way of closing the dialog stops the save.
                    viewModel.canSaveImageToLocal.postValue(ValueWrapper(false))
                    SaveActionModel.instance.cancel()
                }
            }
            .setOnDismissListener {
                viewModel.canSaveImageToLocal.postValue(ValueWrapper(false))
                SaveActionModel.instance.cancel()
            }
            .setOnCancelListener {
                viewModel.canSaveImageToLocal.postValue(ValueWrapper(false))
                SaveActionModel.instance.cancel()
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
        downloadingDialog?.let {
            it.setCanceledOnTouchOutside(false)
            it.show()
        }
    }

    /**
     * Refresh the last item of the image list.
     */
    private fun notifyLastImageItemChanged() {
        // Skipped when the adapter holds no images; otherwise it refreshes the row at itemCount -
        // 1.
        if (imageAdapter.getImageSize() >= 1) {
            imageAdapter.notifyItemChanged(imageAdapter.itemCount - 1)
        }
    }

}
