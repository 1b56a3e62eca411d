/*
 * Progress dialog whose text and cancelability come from its arguments; change() updates both
 * while it shows. Because change() also writes the new text into the arguments, a dialog rebuilt
 * later by onCreateDialog shows the latest tip, while cancelability is read again from KEY_CANCEL,
 * which change() does not update.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean

/** The rotating "processing" dialog of the verify pages. */
class VerifyRotatingFragment : DialogFragment(), IRefreshStatus {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set here so DialogFragment applies it to the dialog it creates next.
        isCancelable = requireArguments().getBoolean(KEY_CANCEL)
        return ProgressDialog(requireContext()).apply {
            setMessage(requireArguments().getString(KEY_TIP))
            isIndeterminate = true
        }
    }

    override fun change(progressData: VerifySysProgressBean) {
        requireArguments().putString(KEY_TIP, progressData.tip)
        isCancelable = progressData.isCancel
        (dialog as? ProgressDialog)?.setMessage(progressData.tip)
    }

    companion object {
        const val TAG = "VerifyRotatingFragment"
        private const val KEY_TIP = "key_tip"
        private const val KEY_CANCEL = "key_cancel"

        @JvmStatic
        fun newInstance(tip: String, isCancel: Boolean) = VerifyRotatingFragment().apply {
            arguments = Bundle().apply {
                putString(KEY_TIP, tip)
                putBoolean(KEY_CANCEL, isCancel)
            }
        }
    }
}
