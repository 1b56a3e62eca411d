/*
 * Headless fragment that asks the system for runtime permissions and hands the answer to
 * PermissionCheckerManager. attachTo stores the activity and permission array and commits the
 * fragment. onAttach then issues the request, and onRequestPermissionsResult reports a grant,
 * denial or interruption to the manager's shared instance.
 */
package com.coloros.sharescreen.connecting.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.coloros.sharescreen.common.utils.LogUtils

class PermissionsCheckFragment : Fragment() {

    companion object {
        private const val TAG = "PermissionsCheckFragment"
        private const val PERMISSION_REQ_CODE = 789
    }

    private var mActivity: Activity? = null
    private var mPermissions = arrayOf<String>()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LogUtils.debug(TAG, "onAttach()")
        requestPermissionsIfNeeded()
    }

    private fun requestPermissionsIfNeeded() {
        LogUtils.debug(TAG, "mActivity ${mActivity?.isFinishing}, permissions ${mPermissions.isEmpty()}")
        // No request is made without a non-finishing activity and a non-empty array, and in that
        // case this fragment reports nothing to the manager.
        if (mActivity != null && mActivity!!.isFinishing == false && mPermissions.isNotEmpty()) {
            LogUtils.debug(TAG, "requestPermissions() PERMISSION_REQ_CODE")
            requestPermissions(mPermissions, PERMISSION_REQ_CODE)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        LogUtils.debug(TAG, "onRequestPermissionsResult ")
        if (permissions.isEmpty()) {
            // An empty result means the request was interrupted
            PermissionCheckerManager.instance.handleInterrupt()
            return
        }
        var granted = true
        // A single PERMISSION_DENIED marks the whole request as denied, so results [granted,
        // denied] report false. A result with any other request code stays true.
        if (requestCode == PERMISSION_REQ_CODE) {
            for (grantResult in grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    granted = false
                    break
                }
            }
        }
        PermissionCheckerManager.instance.onPermissionResult(granted)
    }

    fun attachTo(activity: AppCompatActivity, permissions: Array<String>) {
        mActivity = activity
        // commit() schedules the add instead of running it at once, so mPermissions, set on the
        // next line, is ready when onAttach runs.
        activity.supportFragmentManager.beginTransaction().add(this, TAG).commit()
        mPermissions = permissions
    }

}
