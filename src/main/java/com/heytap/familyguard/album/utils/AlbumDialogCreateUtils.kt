/*
 * Builds and runs a one-field dialog that creates or renames a family album, and reports the
 * outcome through a callback. createAlbumDialog shows the dialog and ties the confirm button's
 * enabled state to the typed text. On confirm it drops repeated taps, checks the network and calls
 * getResult. getResult either asks AlbumNameDialogViewModel to create or rename, or opens
 * NoPermissionActivity when media access is missing. The AlbumActionResult code then decides
 * whether to close the dialog, show the activation notice, mark the name as illegal or show a
 * timeout toast. prevClickTime lives on the object, so the tap throttle is shared by every dialog
 * built here.
 */
package com.heytap.familyguard.album.utils

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.edittext.COUIInputView
import com.heytap.familyguard.album.R
import com.heytap.familyguard.album.viewmodel.AlbumNameDialogViewModel
import com.heytap.familyguard.common.activitys.NoPermissionActivity
import com.heytap.familyguard.common.extension.getReadWriteMediasPermissionArray
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.extension.mediaPermissionGranted
import com.heytap.familyguard.common.utils.OsUtils
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.invite.InviteNotifyRepo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.abs

object AlbumDialogCreateUtils {
    private val TAG = "AlbumDialogCreateUtils"
    const val ACTION_TYPE_CREATE = 0
    const val ACTION_TYPE_RENAME = 1
    const val FROMCARD = "fromCard"

    /**
     * Shared by all dialogs and updated only after a confirm tap passes both the interval check
     * and the network check.
     */
    private var prevClickTime: Long = 0
    /**
     * Example: a tap accepted at 1000 ms stores 1000. A tap at 1500 ms gives 500, which is not
     * over 600, so it is ignored. A tap at 1700 ms gives 700, so it proceeds.
     */
    private const val SAVE_ENABLE_INTERVAL = 600L

    /**
     * code is either one of the local statuses from -2 to 2 or a server error code such as
     * ERROR_CODE_NEED_ACTIVATE. The ID fields default to null.
     */
    data class AlbumActionResult(val code: Int, val albumID: String? = null, val ownerID: String? = null) {
        companion object {
            const val ALBUM_NAME_ACTION_NO_PERMISSION = -2
            const val ALBUM_NAME_ACTION_REQUESTING = -1
            const val ALBUM_NAME_ACTION_SUCCESS = 0
            const val ALBUM_NAME_ACTION_FAIL = 1
            const val ALBUM_NAME_ACTION_ILLEGAL_NAME = 2
            const val ERROR_CODE_NEED_ACTIVATE = 8002007
            const val ERROR_CODE_ILLEGAL_NAME = 8002001
        }
    }

    @JvmStatic
    fun createAlbumDialog(
        albumDialogParameter: AlbumDialogParameter,
        context: Context,
        viewModelStoreOwner: ViewModelStoreOwner,
        lifecycleScope: CoroutineScope,
        actionType: Int = ACTION_TYPE_CREATE,
        callback: (AlbumActionResult) -> Unit
    ): AlertDialog {
        // Starts as null because the input view exists only after show(). The confirm lambda
        // captures this variable and reads it when the button is tapped.
        var editText: COUIInputView? = null
        val albumNameDialogViewModel = ViewModelProvider(viewModelStoreOwner)[AlbumNameDialogViewModel::class.java]
        val builder = COUIAlertDialogBuilder(context, com.heytap.familyguard.common.R.style.COUIAlertDialog_SingleEdit)
            .setTitle(getTitle(actionType))
            .setPositiveButton(com.heytap.familyguard.common.R.string.common_confirm_ok) { dialog, _ ->
                lifecycleScope.launch {
                    val curTime = System.currentTimeMillis()
                    // abs means a clock that jumps backwards also has to be more than 600 ms away
                    // from the last accepted tap.
                    if (abs(curTime - prevClickTime) > SAVE_ENABLE_INTERVAL &&
                        context.isNetWorkConnected(R.string.album_no_network)
                    ) {
                        // Runs on the main dispatcher because it touches views and calls the
                        // callback. prevClickTime is set right after this launch, before the
                        // result arrives, so taps within 600 ms are dropped while the request is
                        // still running.
                        lifecycleScope.launch(Dispatchers.Main) {
                            // If the input view was not found, result is null and nothing happens.
                            val result = editText?.let {
                                getResult(albumDialogParameter, context, actionType, it, albumNameDialogViewModel)
                            }
                            if (result != null) {
                                when (result.code) {
                                    AlbumActionResult.ERROR_CODE_NEED_ACTIVATE -> {
                                        dialog?.dismiss()
                                        showActivateDialog(context)
                                    }
                                    // The dialog stays open. In the no-permission case, getResult
                                    // has already started the permission screen, and the callback
                                    // is not called.
                                    AlbumActionResult.ALBUM_NAME_ACTION_REQUESTING,
                                    AlbumActionResult.ALBUM_NAME_ACTION_NO_PERMISSION -> {
                                    }
                                    AlbumActionResult.ALBUM_NAME_ACTION_SUCCESS -> {
                                        if (actionType == ACTION_TYPE_CREATE) {
                                            InviteNotifyRepo.onCreateAlbumSuccess()
                                        }
                                        callback(result)
                                        dialog?.dismiss()
                                    }
                                    // This code also hands the result to the callback and closes
                                    // the dialog, but it skips the create-success notification.
                                    8002002 -> {
                                        callback(result)
                                        dialog?.dismiss()
                                    }
                                    AlbumActionResult.ALBUM_NAME_ACTION_ILLEGAL_NAME -> {
                                        editText?.showError(context.getString(R.string.album_name_illegal))
                                    }
                                    else -> {
                                        // Any other code, including ALBUM_NAME_ACTION_FAIL and
                                        // ERROR_CODE_ILLEGAL_NAME, ends up here and the dialog
                                        // stays open.
                                        toast(R.string.album_create_timeout, context)
                                    }
                                }
                            }
                        }
                        prevClickTime = curTime
                    }
                }
            }
            .setNegativeButton(R.string.album_cancel, null)
        val alertDialog = builder.show()
        // Must come after show(), because the dialog's views do not exist before then.
        editText = alertDialog.findViewById(com.heytap.familyguard.common.R.id.input_first)
        editText?.requestFocus()
        alertDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        val inputContent = albumDialogParameter.initText
        if (inputContent != null) {
            // The prefilled text is set before the TextWatcher is added below, so it does not
            // change the button state.
            editText?.editText?.setText(inputContent)
        }
        // Create starts with confirm disabled until text is typed. Rename keeps it enabled, so an
        // unedited prefilled name can be confirmed.
        if (actionType != ACTION_TYPE_RENAME) {
            alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = false
        }
        editText?.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.toString()?.trim()?.let {
                    // Trimming means input such as "  " disables confirm. The untrimmed text is
                    // still what getResult sends.
                    alertDialog.getButton(DialogInterface.BUTTON_POSITIVE)?.isEnabled = it.isNotEmpty()
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        return alertDialog
    }

    /**
     * Unknown action types fall back to the create title.
     */
    private fun getTitle(actionType: Int): Int {
        return when (actionType) {
            ACTION_TYPE_CREATE -> R.string.album_create_new_album
            ACTION_TYPE_RENAME -> R.string.album_rename_album
            else -> R.string.album_create_new_album
        }
    }
    
    @JvmStatic
    internal suspend fun getResult(
        parameter: AlbumDialogParameter,
        context: Context,
        actionType: Int = ACTION_TYPE_CREATE,
        editText: COUIInputView,
        albumNameDialogViewModel: AlbumNameDialogViewModel
    ): AlbumActionResult {
        // Any actionType other than ACTION_TYPE_CREATE is handled as a rename.
        return if (actionType == ACTION_TYPE_CREATE) {
            if (context.mediaPermissionGranted()) {
                // familyId must be set for create, or the !! throws.
                albumNameDialogViewModel.createAlbum(parameter.familyId!!, editText.editText?.text.toString())
            } else {
                // The image-specific strings are used when OsUtils.isAboveT() holds, and the
                // storage strings otherwise.
                val permissionName = if (OsUtils.isAboveT()) R.string.album_permission_image else R.string.album_permission_storage
                val permissionDes = if (OsUtils.isAboveT()) R.string.app_name_album_permission_image_read_albums else R.string.app_name_album_permission_storage_read_albums
                val extras = Bundle().apply {
                    putInt("EXTRA_PERMISSION_DES", permissionDes)
                    putInt("EXTRA_PERMISSION_NAME", permissionName)
                    putInt("EXTRA_PERMISSION_TYPE", 1)
                    putStringArray("EXTRA_PERMISSION_ARRAY", getReadWriteMediasPermissionArray())
                }
                val intent = Intent(context, NoPermissionActivity::class.java)
                intent.putExtras(extras)
                context.startActivity(intent)
                // Returning NO_PERMISSION keeps the dialog open and keeps the callback from being
                // called.
                AlbumActionResult(AlbumActionResult.ALBUM_NAME_ACTION_NO_PERMISSION)
            }
        } else {
            // albumId must be set for rename, or the !! throws.
            albumNameDialogViewModel.renameAlbum(parameter.albumId!!, editText.editText?.text.toString())
        }
    }

    /**
     * All fields are nullable and mutable. Which ones getResult needs depends on the action type.
     */
    data class AlbumDialogParameter(
        var familyId: String? = null,
        var albumId: String? = null,
        var initText: String? = null
    )

    /**
     * Shows a non-cancelable dialog telling that the album data is being activated.
     */
    @JvmStatic
    internal fun showActivateDialog(context: Context) {
        COUIAlertDialogBuilder(context)
            .setTitle(context.getString(R.string.album_data_activating_title))
            .setMessage(context.getString(R.string.album_data_activating_content))
            .setPositiveButton(context.getString(R.string.album_got_it), null)
            .setCancelable(false)
            .show()
    }

    @JvmStatic
    internal fun toast(@StringRes resId: Int, context: Context) {
        CancelPrevToast.toast(context, resId, Toast.LENGTH_SHORT)
    }
}
