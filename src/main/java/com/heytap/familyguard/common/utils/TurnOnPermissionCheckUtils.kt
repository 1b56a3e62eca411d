/*
 * Stores a request counter for the turn-screen-on permission in shared preferences and checks, on
 * Android 14 and later, whether the app op is allowed for this app.
 */
package com.heytap.familyguard.common.utils

import android.app.AppOpsManager
import android.content.Context
import android.os.Build
import android.os.Process
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.sp.SharedPrefUtil

object TurnOnPermissionCheckUtils {

    private const val SDK_34 = 34
    private const val DEFAULT_COUNT = 5
    private const val PERMISSION_COUNT = "turn_screen_on_permission_request_count"
    private const val OP_TURN_SCREEN_ON = "android:turn_screen_on"
    private const val TAG = "TurnOnPermissionCheckUtils"

    @JvmStatic
    fun setPermissionCount(count: Int) {
        SharedPrefUtil.instance().setValue(PERMISSION_COUNT, count)
    }

    @JvmStatic
    fun getPermissionRequestCount(): Int {
        // Returns 5 when no count has been stored yet.
        return SharedPrefUtil.instance().getValue(PERMISSION_COUNT, DEFAULT_COUNT)
    }

    /**
     * 检查是否有亮屏（turn_screen_on）权限，Android14以下直接返回true
     * @param context
     * @return true: 有权限
     */
    @JvmStatic
    fun hasTurnScreenOnPermission(context: Context): Boolean {
        val shouldCheck = Build.VERSION.SDK_INT >= SDK_34
        if (!shouldCheck) {
            OppoLog.d(TAG, "hasTurnScreenOnPermission SDK_INT lower than $SDK_34, return default value:true")
            return true
        }
        val appOpsManager = context.applicationContext.getSystemService(Context.APP_OPS_SERVICE) as? AppOpsManager
        // Checks the op for this process's uid and package; if the system service is missing,
        // value is null and the method returns false, as does any mode other than allowed, such as
        // ignored or default.
        val value = appOpsManager?.unsafeCheckOpNoThrow(OP_TURN_SCREEN_ON, Process.myUid(), context.packageName)
        OppoLog.d(TAG, "hasTurnScreenOnPermission: $value")
        return value == AppOpsManager.MODE_ALLOWED

    }


}
