/*
 * Chains permission checks: startPermissionCheck stops at the first processor whose
 * checkAndThenShowDialog returns true, and otherwise hands the same activity and flag to
 * nextPermissionProcessor. A paused chain resumes at the following processor through confirm or
 * cancel, which both require an AppCompatActivity.
 */
package com.heytap.familyguard.common.utils

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.heytap.familyguard.common.log.OppoLog
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

abstract class AbstractPermissionProcessorDialog {

    /**
     * 下一个权限校验
     */
    var nextPermissionProcessor: AbstractPermissionProcessorDialog? = null

    /**
     * 开始权限校验
     */
    suspend fun startPermissionCheck(activity: Activity, isChild: Boolean) {
        // Returning true ends this call, so later processors run only once confirm or cancel is
        // invoked.
        if (checkAndThenShowDialog(activity, isChild)) {
            return
        }
        nextPermissionProcessor?.startPermissionCheck(activity, isChild)
    }


    /**
     * 校验并展示弹窗
     */
    abstract suspend fun checkAndThenShowDialog(activity: Activity, isChild: Boolean): Boolean

    /**
     * 确定事件
     */
    fun confirm(context: Activity, isChild: Boolean, launchWhenResumed: Boolean = true) {
        (context as AppCompatActivity).lifecycleScope.launch(SingleThreadDispatcherUtils.singleThreadDispatcher) {
            // When true, the 500 ms wait runs on the single-thread dispatcher, and
            // launchWhenResumed then holds the next check until the activity is resumed; the log
            // line is written at once, before that check runs.
            if (launchWhenResumed) {
                //进入到首页 此处延迟500ms
                delay(DELAY_TIME)
                context.lifecycleScope.launchWhenResumed {
                    nextPermissionProcessor?.startPermissionCheck(context, isChild)
                }
                OppoLog.d("LocationPermissionCheckUtils", "home activity, maybe show usage stats permission, because agree")
            } else {
                nextPermissionProcessor?.startPermissionCheck(context, isChild)
            }
        }
    }

    /**
     * 取消事件
     */
    fun cancel(context: Activity, isChild: Boolean) {
        (context as AppCompatActivity).lifecycleScope.launch {
            nextPermissionProcessor?.startPermissionCheck(context, isChild)
        }
    }

    companion object {
        const val CONFIRM_CODE = 1
        const val CANCEL_CODE = -1
        const val DELAY_TIME = 500L
    }
}
