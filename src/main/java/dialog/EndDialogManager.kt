package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.coloros.sharescreen.connecting.roleswitch.RoleSwitchDialogUtil
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import device.FloatWindowInfo
import com.coloros.sharescreen.R.string as StringRes
import com.coloros.sharescreen.R.style as ResStyle

/**
 * The one "end sharing?" dialog: asked before a share is ended from the preview or the floating
 * panel. Drawn over other apps unless it belongs to an activity window.
 */
object EndDialogManager {

    private var dialog: AlertDialog? = null

    fun isDialogShowing(): Boolean = dialog?.isShowing == true

    fun createEndDialog(
        context: Context,
        cancelCallback: (() -> Unit)?,
        confirmCallback: (() -> Unit)?,
        isOverlayWindowType: Boolean = true
    ): AlertDialog? {
        dismissDialog()
        val themedContext = RoleSwitchDialogUtil.createThemedContext(context, ResStyle.dialogTheme)
        val created = COUIAlertDialogBuilder(themedContext)
            .setTitle(StringRes.end_share_dialog_title)
            .setPositiveButton(StringRes.end_share_menu_title) { _, _ -> confirmCallback?.invoke() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> cancelCallback?.invoke() }
            .create()
        if (isOverlayWindowType) {
            created.window?.setType(FloatWindowInfo.getWindowType())
        }
        dialog = created
        return created
    }

    fun dismissDialog() {
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }
}
