/*
 * Shows a bottom dialog asking whether to apply to clear all data while a system reset limit is
 * set, and sends that application when the user confirms. onCreate first checks the stored limit
 * state and either finishes at once or builds the dialog and starts watching the home and recents
 * keys. Confirming re-reads the stored state, then calls the view model on an IO coroutine and
 * maps the server's code to a toast, sometimes rewriting the stored limit. The home key, the
 * recents key, dismissal and the end of the request all lead to dismissDialogAndFinish, which
 * clears the dialog field and finishes.
 */
package com.heytap.familyguard.syslimit.resetsystem

import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.coui.appcompat.theme.COUIThemeOverlay
import com.heytap.familyguard.account.R
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.getApplyDelayString
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.syslimit.SystemLimitManager
import com.heytap.familyguard.syslimit.bean.SystemLimitBean
import com.heytap.familyguard.syslimit.resetsystem.viewmodel.SystemResetDialogViewModel
import com.heytap.familyguard.syslimit.utils.KeyWatcher
import com.heytap.familyguard.syslimit.utils.SystemLimitSettingUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SystemRestoreActivity() : AppCompatActivity() {

    companion object {
        @Deprecated("")
        private const val TAG = "SystemRestoreActivity"
    }

    private var dialog: AlertDialog? = null
    private val viewModel: SystemResetDialogViewModel by viewModels()
    private var keyWatcher: KeyWatcher? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate with zero animation ids, so the activity opens with no
        // transition.
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        COUIThemeOverlay.getInstance().applyThemeOverlays(this)
        OppoLog.i("SystemRestoreActivity", "onCreate")
        // When no reset limit is stored, an empty SystemLimitBean is written to reset the stored
        // state, and the activity closes without showing any UI.
        if (!SystemLimitSettingUtils.isSystemResetLimit(this)) {
            OppoLog.d("SystemRestoreActivity", "not in system reset limit state")
            SystemLimitSettingUtils.setSystemLimitStatus(this, SystemLimitBean())
            finish()
        } else {
            showSystemResetLimitApplyDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the watcher started in watchHomeAndRecentKey; it may be null if onCreate
        // finished early.
        keyWatcher?.stopWatch()
    }

    private fun showSystemResetLimitApplyDialog() {
        createApplyDialog()
        watchHomeAndRecentKey()
    }

    /**
     * The null check registers at most one watcher per activity, even if this method runs again.
     */
    private fun watchHomeAndRecentKey() {
        if (keyWatcher == null) {
            keyWatcher = KeyWatcher(this)
            keyWatcher?.setOnKeyPressedListener(object : KeyWatcher.OnKeyPressedListener {
                override fun onHomePressed() {
                    OppoLog.d("SystemRestoreActivity", "onHomePressed")
                    dismissDialogAndFinish()
                }

                override fun onRecentPressed() {
                    OppoLog.d("SystemRestoreActivity", "onRecentPressed")
                    dismissDialogAndFinish()
                }
            })
            keyWatcher?.startWatch()
        }
    }

    /**
     * The dialog's dismiss listener also calls this method, so it can run a second time after the
     * dialog closes. Nulling the field lets createApplyDialog build a new dialog.
     */
    private fun dismissDialogAndFinish() {
        dialog?.dismiss()
        dialog = null
        finish()
    }

    private fun createApplyDialog() {
        // A dialog that is already showing is reused and shown again; a new one is built only when
        // there is none or it is hidden.
        if (dialog == null || dialog?.isShowing == false) {
            dialog = COUIAlertDialogBuilder(this, com.coui.appcompat.R.style.COUIAlertDialog_Bottom)
                .setTitle(R.string.apply_for_clear_all_data_dialog_title)
                .setMessage(appendAppName(R.string.app_name_apply_for_clear_all_data_dialog_content))
                .setPositiveButton(R.string.apply_for_clear_all_data_dialog_comfim_btn
                ) { _, _ ->
                    if (SystemLimitSettingUtils.getSystemLimitStatus(this@SystemRestoreActivity).systemResetLimit == 1) {
                        sendApplyForSystemSetting()
                    } else {
                        // Any stored systemResetLimit other than 1 counts as the limit already
                        // lifted, so no request is sent.
                        showToast(getString(R.string.apply_for_uninstall_app_toast_message_passed))
                        dismissDialogAndFinish()
                    }
                }
                .setNegativeButton(com.heytap.familyguard.common.R.string.common_cancel, null)
                .setOnDismissListener { dismissDialogAndFinish() }
                .create()
        }
        dialog?.show()
    }

    private fun sendApplyForSystemSetting() {
        // The request runs on IO, and each toast in the result handling is posted back on Main.
        CoroutineScope(Dispatchers.IO).launch {
            // Any exception shows the failure toast, closes the activity and returns, so the
            // result handling below is skipped.
            val response = try {
                viewModel.requestSystemResetLimit()
            } catch (e: Exception) {
                OppoLog.d("SystemRestoreActivity", "requestSystemResetLimit failed: ${e.message}")
                withContext(Dispatchers.Main) {
                    showToast(getString(R.string.apply_for_uninstall_app_toast_message_fail))
                    dismissDialogAndFinish()
                }
                return@launch
            }
            withContext(Dispatchers.Main) {
                if (response.isSuccessful) {
                    // A null body or an unlisted code falls through to the generic failure toast.
                    when (response.body()?.code) {
                        0 -> {
                            showToast(getString(R.string.apply_for_uninstall_app_toast_message))
                        }

                        6101001 -> {
                            // data is the remaining wait before another application. For example,
                            // null or 0 shows the plain submitted toast, and any positive value is
                            // formatted by getApplyDelayString.
                            val leftTime = response.body()?.data ?: 0
                            if (leftTime > 0) {
                                showToast(this@SystemRestoreActivity.getApplyDelayString(leftTime))
                            } else {
                                showToast(
                                    getString(
                                        R.string.apply_for_uninstall_app_toast_message
                                    )
                                )
                            }
                        }

                        // These codes mean the limit no longer applies, so the stored state is
                        // reset to an empty bean.
                        6101002, 6101003 -> {
                            SystemLimitSettingUtils.setSystemLimitStatus(
                                BaseApplication.getContext(), SystemLimitBean())
                            showToast(getString(R.string.apply_for_uninstall_app_toast_message_passed))
                        }

                        6101005 -> {
                            showToast(getString(R.string.apply_for_uninstall_app_toast_message_passed))
                            // Sync the local limit state with the server's
                            withContext(Dispatchers.IO) {
                                // Fetches the server's limit. On success its bean is stored with
                                // systemLimit forced to 0. A failed or null response stores an
                                // empty bean.
                                viewModel.getSystemLimit().toBaseResponse()?.let { baseLimitRes ->
                                    if (baseLimitRes.isSuccessful) {
                                        // The cast expects data to be a SystemLimitBean; any other
                                        // type throws here.
                                        val limitBean = (baseLimitRes.data as SystemLimitBean).apply {
                                            OppoLog.i("SystemLimitManager", "sendApplyForSystemSetting server: $this and clear")
                                            systemLimit = 0
                                        }
                                        SystemLimitSettingUtils.setSystemLimitStatus(SystemLimitManager.context, limitBean)
                                    } else {
                                        SystemLimitSettingUtils.setSystemLimitStatus(
                                            BaseApplication.getContext(), SystemLimitBean())
                                    }
                                } ?: kotlin.run {
                                    SystemLimitSettingUtils.setSystemLimitStatus(BaseApplication.getContext(), SystemLimitBean())
                                }
                            }
                        }
                        6000400 -> {
                            showToast(getString(com.heytap.familyguard.common.R.string.error_code_msg_1001))
                        }
                        6000500 -> {
                            showToast(getString(com.heytap.familyguard.common.R.string.error_code_msg_1007))
                        }
                        else -> {
                            showToast(getString(R.string.apply_for_uninstall_app_toast_message_fail))
                        }
                    }
                } else {
                    showToast(getString(R.string.apply_for_uninstall_app_toast_message_fail))
                }
            }
            // Reached after every result that gets past the try, including failed HTTP responses.
            // The exception path has already returned.
            dismissDialogAndFinish()
        }
    }

    private fun showToast(msg: String) {
        // Uses the application context, so the toast does not rely on this activity, which
        // finishes right after most calls.
        Toast.makeText(BaseApplication.getContext(), msg, Toast.LENGTH_SHORT).show()
    }
}
