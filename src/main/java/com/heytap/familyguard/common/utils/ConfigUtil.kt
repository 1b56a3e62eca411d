/*
 * Reads two package-name lists from string-array resources and keeps each in a static cache after
 * the first call with a non-null Context. It also answers a few environment questions: whether the
 * process runs as the system user, whether night mode is on, and whether the default locale lays
 * text out right to left. The methods share no state apart from the two list caches.
 */
package com.heytap.familyguard.common.utils

import android.content.Context
import android.os.Build
import android.text.TextUtils
import android.view.View
import androidx.annotation.RequiresApi
import com.coui.appcompat.darkmode.DarkModeUtil
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.log.OppoLog
import com.oplus.compat.os.UserHandleNative
import com.oplus.wrapper.os.UserHandle
import java.util.Locale

object ConfigUtil {
    private const val TAG = "ConfigUtil"

    private const val COLOROS_6_7 = 15

    private const val COLOROS_7_0 = 16

    /**
     * Null until getAppLimitWhiteList first runs with a Context; afterwards every caller gets this
     * same list instance.
     */
    private var sAppLimitWhiteList: List<String>? = null

    private var sDisableTimeWhiteList: List<String>? = null
    /**
     * 限制名单的App配置
     */
    @JvmStatic
    fun getAppLimitWhiteList(context: Context?): List<String> {
        // A null Context returns a new empty list and leaves the cache unfilled, so a later call
        // with a Context still loads the array.
        if (context == null) {
            return arrayListOf()
        }
        // Not synchronized, so first calls on two threads may each load the array; both produce
        // equal contents and the last assignment wins.
        if (sAppLimitWhiteList == null) {
            val strings = context.resources.getStringArray(R.array.app_limit_white_list)
            sAppLimitWhiteList = ArrayList(listOf(*strings))
        }
        return sAppLimitWhiteList ?: ArrayList()
    }

    /**
     * 禁用名单的App配置
     */
    @JvmStatic
    fun getDisableTimeWhiteList(context: Context?): List<String> {
        if (context == null) {
            return arrayListOf()
        }
        if (sDisableTimeWhiteList == null) {
            val strings = context.resources.getStringArray(R.array.app_disable_time_white_list)
            sDisableTimeWhiteList = ArrayList(listOf(*strings))
        }
        return sDisableTimeWhiteList ?: ArrayList()
    }

    @JvmStatic
    @RequiresApi(Build.VERSION_CODES.R)
    fun isUserSystem(): Boolean {
        // Starts at 0, so if the lookup throws, userId stays 0 and the method returns true.
        var userId: Int = 0
        runCatching {
            // Above V the wrapper UserHandle API is used; older releases go through
            // UserHandleNative.
            userId = if (OsUtils.isAboveV()) {
                UserHandle.myUserId()
            } else {
                UserHandleNative.myUserId()
            }
        }.onFailure {
            OppoLog.e(TAG, "call isUserSystem（）failed！$it ")
        }
        // 系统用户的userId为0
        return userId == 0
    }

    /**
     * 夜间模式
     */
    @JvmStatic
    fun isNightMode(context: Context?): Boolean {
        return DarkModeUtil.isNightMode(context)
    }

    /**
     * 判断当前布局是否是Rtl
     */
    @JvmStatic
    fun isRtl(): Boolean {
        // Direction comes from the default Locale only, not from any view's configuration.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL
    }
}
