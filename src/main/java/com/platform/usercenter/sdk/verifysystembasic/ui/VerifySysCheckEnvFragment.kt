/*
 * Non-cancelable progress dialog showing a tip from its arguments; change() replaces the text on
 * screen and in the arguments, so a dialog rebuilt by onCreateDialog keeps the newest tip. Only
 * the tip of the progress data is used.
 */
package com.platform.usercenter.sdk.verifysystembasic.ui

import android.app.Dialog
import android.app.ProgressDialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.platform.usercenter.sdk.verifysystembasic.data.VerifySysProgressBean

/** The dialog shown while the verify system checks the environment; it cannot be cancelled. */
class VerifySysCheckEnvFragment : DialogFragment(), IRefreshStatus {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set on every creation, so back presses and outside taps never close it.
        isCancelable = false
        return ProgressDialog(requireContext()).apply {
            setMessage(requireArguments().getString(KEY_TIP))
            isIndeterminate = true
        }
    }

    override fun change(progressData: VerifySysProgressBean) {
        requireArguments().putString(KEY_TIP, progressData.tip)
        (dialog as? ProgressDialog)?.setMessage(progressData.tip)
    }

    companion object {
        const val TAG = "VerifySysCheckEnvFragment"
        private const val KEY_TIP = "key_tip"

        @JvmStatic
        fun newInstance(tip: String) = VerifySysCheckEnvFragment().apply {
            arguments = Bundle().apply { putString(KEY_TIP, tip) }
        }
    }
}
