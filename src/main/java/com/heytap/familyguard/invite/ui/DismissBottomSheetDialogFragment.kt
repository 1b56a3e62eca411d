/*
 * Bottom sheet that, after the base dismissal runs, calls onDismiss on each child fragment that
 * implements OnDismissListener, in child fragment list order.
 */
package com.heytap.familyguard.invite.ui

import android.content.DialogInterface

import com.coui.appcompat.panel.COUIBottomSheetDialogFragment

class DismissBottomSheetDialogFragment : COUIBottomSheetDialogFragment() {

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        childFragmentManager.fragments.forEach {
            if (it is OnDismissListener) {
                it.onDismiss()
            }
        }
    }

    interface OnDismissListener {

        fun onDismiss()
    }
}
