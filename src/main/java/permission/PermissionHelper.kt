package permission

import android.app.Activity
import android.content.pm.PackageManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.coloros.sharescreen.common.permission.PermissionCheckerFragment
import com.coui.appcompat.dialog.COUIAlertDialogBuilder

/**
 * Runtime permissions of the share pages: asking for them, telling which were refused for good,
 * and the dialog that explains a refusal. isRequesting is true while a request is on screen.
 */
object PermissionHelper {

    interface PermissionCallback {
        fun onPermissionGranted() {}
        fun onPermissionDenied(permissions: List<String>) {}
        fun onPermissionInterrupt(permissions: List<String>) {}
    }

    @Volatile
    private var requesting = false

    fun setRequesting(requesting: Boolean) {
        this.requesting = requesting
    }

    fun isRequesting(): Boolean = requesting

    /** Asks for the permissions not granted yet; with none left the callback hears granted at once. */
    fun requestPermissions(activity: AppCompatActivity, permissions: MutableList<String>, callback: PermissionCallback) {
        val denied = permissions.filter { activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) {
            callback.onPermissionGranted()
            return
        }
        PermissionCheckerFragment().startPermissionRequest(activity, denied.toTypedArray(), object : PermissionResultListener {
            override fun onResult(grantedAll: Boolean) {
                if (grantedAll) {
                    callback.onPermissionGranted()
                } else {
                    callback.onPermissionDenied(denied.filter {
                        activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED
                    })
                }
            }

            override fun onNoPermissions() {
                callback.onPermissionInterrupt(denied)
            }
        })
    }

    /** Refused and not to be asked again: the system shows no rationale for them any more. */
    fun getTrulyDeniedPermissions(activity: Activity, permissions: List<String>): List<String> =
        permissions.filter {
            activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED &&
                !activity.shouldShowRequestPermissionRationale(it)
        }

    /** Of the refused permissions, those the user has to be told about: the ones still refused. */
    fun getRationalePermissions(activity: Activity, denied: List<String>): List<String> =
        denied.filter { activity.checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }

    fun createRationaleDialog(
        activity: Activity,
        titleId: Int,
        message: CharSequence,
        positive: (() -> Unit)?,
        negative: (() -> Unit)?
    ): AlertDialog = createRationaleDialog(activity, activity.getString(titleId), message, positive, negative)

    fun createRationaleDialog(
        activity: Activity,
        title: CharSequence,
        message: CharSequence,
        positive: (() -> Unit)?,
        negative: (() -> Unit)?
    ): AlertDialog = COUIAlertDialogBuilder(activity)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(android.R.string.ok) { _, _ -> positive?.invoke() }
        .setNegativeButton(android.R.string.cancel) { _, _ -> negative?.invoke() }
        .create()
}
