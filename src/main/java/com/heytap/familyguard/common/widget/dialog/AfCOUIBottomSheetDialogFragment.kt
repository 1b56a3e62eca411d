/*
 * Bottom sheet fragment base that changes the dialog made by the superclass before returning it.
 */
package com.heytap.familyguard.common.widget.dialog

import android.app.Dialog
import android.os.Bundle
import com.coui.appcompat.theme.AttrColorUtil
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.familyguard.common.R

open class AfCOUIBottomSheetDialogFragment : COUIBottomSheetDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Only a COUIBottomSheetDialog gets these settings; any other dialog passes through
        // unchanged. The navigation color comes from the theme's navColor attribute.
        if (dialog is COUIBottomSheetDialog) {
            dialog.setFollowWindowChange(false)
            dialog.setNavColor(AttrColorUtil.getAttrColor(dialog.context, R.attr.navColor))
        }
        return dialog
    }
}
