/*
 * Intercepts an uninstall request and returns a result to the caller saying whether the uninstall
 * may go on. onCreate stops early unless the system-limit feature is supported and the view model
 * accepts the source package. If uninstall is not limited, it finishes with the continue flag set.
 * Otherwise it shows an apply dialog and watches the Home and Recent keys. The dialog's apply
 * action fetches the remaining seconds from the network, and each exit path ends in finish(),
 * which writes the flag into the result.
 */
package com.heytap.familyguard.syslimit.uninstall

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import com.coui.appcompat.theme.COUIThemeOverlay
import com.heytap.familyguard.account.R
import com.heytap.familyguard.account.databinding.ActivityMyUninstallBinding
import com.heytap.familyguard.common.extension.getApplyDelayString
import com.heytap.familyguard.common.extension.toBaseResponse
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.syslimit.SystemLimitManager
import com.heytap.familyguard.syslimit.statistic.SystemLimitStatistic
import com.heytap.familyguard.syslimit.uninstall.viewmodel.UninstallDialogViewModel
import com.heytap.familyguard.syslimit.utils.KeyWatcher
import com.heytap.familyguard.syslimit.utils.SystemLimitSettingUtils
import com.heytap.familyguard.syslimit.utils.UninstallDialogHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyUninstallActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMyUninstallBinding

    private val viewModel: UninstallDialogViewModel by viewModels()

    private var uninstallDialogHelper: UninstallDialogHelper? = null

    /**
     * Only the not-limited branch of onCreate sets this to true, and dismissDialogAndFinish resets
     * it to false, so every path through the dialog reports false.
     */
    private var isContinueUninstall = false

    // 用于监听是否点击Home及Recent键
    private var keyWatcher: KeyWatcher? = null

    companion object {
        private const val TAG = "MyUninstallActivity"

        private const val UNINSTALL_CONTINUE_NAME = "uninstall_continue"

        private const val SOURCE_NAME = "source"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 设置主题
        COUIThemeOverlay.getInstance().applyThemeOverlays(this)
        binding = ActivityMyUninstallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setTranslucent(true)
        // An early finish here leaves the flag false, so the caller is told not to continue.
        if (!SystemLimitManager.supportSystemLimitFun()) {
            finish()
            return
        }

        // The extra may be absent, and the null value is passed unchanged to the view model check.
        val packageName = intent.getStringExtra(SOURCE_NAME)
        OppoLog.d(TAG, "onCreate: packageName = $packageName")

        if (!viewModel.isPackageLauncherOrSetting(packageName)) {
            finish()
            return
        }

        // 判断该应用是否处于卸载受限状态
        if (SystemLimitSettingUtils.isUninstallLimited(this)) {
            showUninstallApplyDialog()
        } else {
            isContinueUninstall = true
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        keyWatcher?.stopWatch()
        viewModel.isGetRemainTimeFromNet = false
    }

    /**
     * Overriding finish makes every exit, including the early returns in onCreate, set RESULT_OK
     * with the flag as an extra. The caller must therefore read the extra rather than the result
     * code.
     */
    override fun finish() {
        val intentResult = Intent()
        intentResult.putExtra(UNINSTALL_CONTINUE_NAME, isContinueUninstall)
        setResult(RESULT_OK, intentResult)
        OppoLog.d(TAG, "finish: isContinueUninstall = $isContinueUninstall")
        super.finish()
    }

    private fun showUninstallApplyDialog() {
        createUninstallDialog()
        watchHomeAndRecentKey()
        SystemLimitStatistic.reportShowLimitApplyDialog(1)
    }

    private fun watchHomeAndRecentKey() {
        // The null check keeps repeated calls from starting a second watcher; onDestroy stops the
        // one that exists.
        if (keyWatcher == null) {
            keyWatcher = KeyWatcher(this)
            keyWatcher?.setOnKeyPressedListener(object : KeyWatcher.OnKeyPressedListener {
                override fun onHomePressed() {
                    OppoLog.d(TAG, "onHomePressed")
                    dismissDialogAndFinish()
                }

                override fun onRecentPressed() {
                    OppoLog.d(TAG, "onRecentPressed")
                    dismissDialogAndFinish()
                }
            })
            keyWatcher?.startWatch()
        }
    }

    private fun createUninstallDialog() {
        // The helper is reused while it exists, and dismissDialogAndFinish clears it.
        if (uninstallDialogHelper == null) {
            uninstallDialogHelper = UninstallDialogHelper(this)
        }
        uninstallDialogHelper?.showDialog(
            { // 申请
                // 从网络中获取卸载限制剩余秒数，判断这些剩余秒数对应的时间和0大小
                if (SystemLimitSettingUtils.isUninstallLimited(this)) {
                    getRemainTimeFromNet()
                } else {
                    showToast(this, R.string.apply_for_uninstall_app_toast_message_passed)
                    dismissDialogAndFinish()
                }
            },
            {
                OppoLog.d(TAG, "onDismissListener")
                dismissDialogAndFinish()
            }
        )
    }

    private fun getRemainTimeFromNet() {
        // The flag is cleared before the request and becomes true only after a successful response
        // has been handled; onDestroy clears it as well.
        viewModel.isGetRemainTimeFromNet = false

        CoroutineScope(Dispatchers.IO).launch {
            val response = try {
                viewModel.getRemainSecondsToApplyRemoveLimit()
            } catch (e: Exception) {
                OppoLog.d(TAG, "getRemainSecondsToApplyRemoveLimit failed: ${e.message}")
                null
            }
            // A null response covers both a thrown exception and a failed request, and both close
            // the dialog with the failure toast.
            if (response == null || !response.isSuccessful) {
                withContext(Dispatchers.Main) {
                    // 请求失败，处理为不能申请，并且关闭Dialog
                    CancelPrevToast.toast(this@MyUninstallActivity, R.string.apply_for_uninstall_app_toast_message_fail)
                    dismissDialogAndFinish()
                }
            } else {
                val baseResponse = response.toBaseResponse()
                // A missing or non-Int value shows nothing and leaves the dialog open. For
                // example, 90 shows the delay toast and the dialog stays open, while 0 or -5 sends
                // the apply request.
                val data: Int? = baseResponse?.data as? Int
                if (data != null) {
                    if (data > 0) {
                        withContext(Dispatchers.Main) {
                            CancelPrevToast.toast(this@MyUninstallActivity, getApplyDelayString(data))
                        }
                    } else {
                        // 剩余卸载秒数小于等于0时直接发送申请
                        sendUninstallApply()
                    }
                }
                // This is reached even when data is null, and it runs right after
                // sendUninstallApply launches its coroutine, not after that request completes.
                viewModel.isGetRemainTimeFromNet = true
            }
        }
    }

    /**
     * The success and failure toasts differ, but both outcomes close the dialog and finish with
     * continue set to false.
     */
    private fun sendUninstallApply() {
        CoroutineScope(Dispatchers.IO).launch {
            val response = try {
                viewModel.requestRemoveUninstallLimit()
            } catch (e: Exception) {
                OppoLog.d(TAG, "requestRemoveUninstallLimit failed: ${e.message}")
                null
            }
            withContext(Dispatchers.Main) {
                if (response?.isSuccessful == true) {
                    showToast(this@MyUninstallActivity, R.string.apply_for_uninstall_app_toast_message)
                } else {
                    showToast(this@MyUninstallActivity, R.string.apply_for_uninstall_app_toast_message_fail)
                }
                dismissDialogAndFinish()
            }
        }
    }

    private fun dismissDialogAndFinish() {
        // The flag is cleared before finish() so the result written there tells the caller not to
        // continue.
        isContinueUninstall = false
        uninstallDialogHelper?.dismiss()
        uninstallDialogHelper = null
        finish()
    }

    /**
     * 展示Toast
     * @param msg 为Toast中需要展示的消息的string资源文件的ID
     */
    private fun showToast(context: Context, @StringRes msg: Int) {
        // The string is resolved from the given context, which callers pass as this activity.
        Toast.makeText(context, context.resources.getString(msg), Toast.LENGTH_SHORT).show()
    }
}
