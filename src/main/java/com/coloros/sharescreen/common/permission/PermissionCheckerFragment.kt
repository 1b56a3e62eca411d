/*
 * Runs a runtime permission request from a fragment with no UI. startPermissionRequest stores the
 * activity, listener and permissions, then adds the fragment. onAttach starts the request. Around
 * the system dialog it sets the PermissionHelper requesting flag to true, and clears it again when
 * the result arrives. The outcome goes to the listener.
 */
package com.coloros.sharescreen.common.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.coloros.sharescreen.common.utils.LogUtils
import permission.PermissionHelper
import permission.PermissionResultListener

/**
 * Headless fragment that requests runtime permissions and reports the result to a listener.
 */
internal class PermissionCheckerFragment : Fragment() {
    private var activity: Activity? = null
    private var listener: PermissionResultListener? = null
    private var pendingPermissions: Array<String> = emptyArray()

    /**
     * The request is made only when an activity is set, it is not finishing, and permissions are
     * pending; otherwise nothing is requested and the listener is never called.
     */
    private fun requestPermissionsIfNeeded() {
        activity?.let {
            if (!it.isFinishing && pendingPermissions.isNotEmpty()) {
                LogUtils.debug(TAG, "requestPermissions() PERMISSION_REQ_CODE")
                this.requestPermissions(pendingPermissions, PERMISSION_REQ_CODE)
                PermissionHelper.setRequesting(true)
            }
        }
    }

    fun startPermissionRequest(
            activity: AppCompatActivity,
            permissions: Array<String>,
            listener: PermissionResultListener,
    ) {
        this.activity = activity
        // commit() schedules the transaction asynchronously, so onAttach runs later and already
        // sees the listener and permissions assigned below.
        activity.supportFragmentManager.beginTransaction().add(this, TAG).commit()
        this.listener = listener
        pendingPermissions = permissions
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        LogUtils.debug(TAG, "onAttach()")
        requestPermissionsIfNeeded()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray,
    ) {
        PermissionHelper.setRequesting(false)
        // An empty permissions array goes to onNoPermissions instead of onResult.
        if (permissions.isEmpty()) {
            listener?.onNoPermissions()
        } else {
            var isGrantedAll = true
            // With any other request code isGrantedAll stays true. For results [GRANTED, DENIED]
            // the loop sets false at the second entry.
            if (requestCode == PERMISSION_REQ_CODE) {
                for (id in grantResults) {
                    if (id == PackageManager.PERMISSION_DENIED) {
                        isGrantedAll = false
                        break
                    }
                }
            }
            listener?.onResult(isGrantedAll)
        }
    }

    companion object {
        private const val PERMISSION_REQ_CODE = 789
        private const val TAG = "PermissionCheckerFragment"
    }
}
