/*
 * Shows a bottom-aligned alert dialog with a QR code whose bitmap comes from the activity-scoped
 * InviteViewModel. A new code is requested on resume, when the image is tapped, and when
 * InstructionManager delivers a receiver-scan instruction, and the qrCodeBitmap observer draws
 * each non-null bitmap. The image is 120 or 200 dp, chosen by comparing the window height with 40%
 * of the real display height. This is checked on configuration changes and at creation in
 * multi-window mode. The listener is registered in onCreateDialog and removed in onDestroyView,
 * which also clears the shared bitmap.
 */
package com.heytap.familyguard.invite.ui

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels

import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.account.R
import com.heytap.familyguard.account.databinding.DialogBottomSheetQrCodeBinding
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.ScreenUtils
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.invite.viewmodel.InviteViewModel


/**
 * 二维码下载安装弹窗
 */
class DownloadQrCodePanelDialogFragment : DialogFragment() {
    companion object {
        private const val TAG = "DownloadQrCodePanelDialogFragment"
        /**
         * Sizes are in dp and are converted to pixels through ScreenUtils.dip2px.
         */
        const val SIZE_QRCODE_LARGE = 200F
        const val SIZE_QRCODE_SMALL = 120F
        /**
         * This is a fraction of the real display height, and windows shorter than it get the small
         * code.
         */
        const val QRCODE_SIZE_LIMIT = 0.4
        private const val TYPE_RECEIVER_SCAN_INSTRUCTION = 171008
    }

    /**
     * This is set in onCreateDialog and is null before that, so all access uses safe calls.
     */
    private var binding: DialogBottomSheetQrCodeBinding? = null
    private val viewModel by activityViewModels<InviteViewModel>()
    /**
     * updateQrCodeView fills this on first use, and zero dimensions mean it has not been read yet.
     */
    private val realDisplayMetrics = DisplayMetrics()

    /**
     * Every matching instruction triggers a new QR request, and the same ProcessResult is returned
     * whatever the instruction holds.
     */
    private val sanInstructionListener = object : InstructionListener() {
        override fun onInstructionProcess(instruction: Instruction, prevResult: ProcessResult): ProcessResult {
            bindQrCode()
            return ProcessResult(false, 6)
        }
    }

    /**
     * Requests are made only once the binding exists, because before onCreateDialog there is no
     * image view to show the bitmap.
     */
    private fun bindQrCode() {
        binding ?: return
        viewModel.obtainQrCode()
    }

    /**
     * 设置视图在 LinearLayout 或 LinearLayoutCompat 中的权重
     */
    private fun setWeight(view: View, weight: Float) {
        // Only the matching LayoutParams cast applies the weight, and for other types the params
        // are reassigned unchanged.
        val layoutParams = view.layoutParams
        (layoutParams as? LinearLayout.LayoutParams)?.weight = weight
        (layoutParams as? LinearLayoutCompat.LayoutParams)?.weight = weight
        view.layoutParams = layoutParams
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        updateQrCodeView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        OppoLog.d(TAG, "onCreate")

        // Null values, including the one written in onDestroyView, are skipped, so the current
        // image stays.
        viewModel.qrCodeBitmap.observe(this) {
            if (it != null) {
                binding?.ivQrCode?.setImageBitmap(it)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        OppoLog.d(TAG, "onCreateDialog")
        // The view is inflated here because it is handed to the alert builder rather than returned
        // from onCreateView.
        binding = DialogBottomSheetQrCodeBinding.inflate(layoutInflater)
        // The !! makes dialog creation throw when the fragment has no activity.
        return activity?.let {
            val builder = COUIAlertDialogBuilder(it, R.style.COUIAlertDialog_Bottom)
            builder.setView(binding?.root)
            binding?.run {
                toolbar.title = getString(R.string.home_page_qrcode_second_title)
                toolbar.setIsTitleCenterStyle(true)
                tvMessage.text = getString(R.string.home_page_qrcode_second_content)
                ivQrCode.setOnClickListener {
                    bindQrCode()
                }
            }

            InstructionManager.registerInstructionListener(TYPE_RECEIVER_SCAN_INSTRUCTION, sanInstructionListener)
            // Outside multi-window mode, sizing waits for a configuration change and the layout's
            // own size applies.
            if (requireActivity().isInMultiWindowMode) {
                updateQrCodeView()
            }

            builder.setNegativeButton(com.heytap.familyguard.common.R.string.common_cancel, null)

            // show() builds, displays and returns the dialog, so the panel views below can already
            // be found.
            builder.show()
        }!!.apply {
            // The stretch panel takes all spare space and the fixed panel takes none.
            findViewById<View>(R.id.stretch_panel)?.let {
                setWeight(it, 1.0f)
            }
            findViewById<View>(R.id.fixed_panel)?.let {
                setWeight(it, 0f)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        InstructionManager.unregisterInstructionListener(TYPE_RECEIVER_SCAN_INSTRUCTION, sanInstructionListener)
        viewModel.qrCodeBitmap.value = null
    }

    override fun onResume() {
        super.onResume()
        // A fresh code is requested every time the fragment resumes.
        viewModel.obtainQrCode()
    }

    fun showLargeQrCode() {
        val ivQrCode = binding?.ivQrCode
        val qrCodeLayoutParams = ivQrCode?.layoutParams
        val qrCodeHeight = ScreenUtils.dip2px(requireContext(), SIZE_QRCODE_LARGE)
        val qrCodeWidth = ScreenUtils.dip2px(requireContext(), SIZE_QRCODE_LARGE)
        // Returning early when the size already matches avoids reassigning params and triggering
        // another layout pass.
        if (qrCodeLayoutParams != null && qrCodeLayoutParams.height == qrCodeHeight && qrCodeLayoutParams.width == qrCodeWidth) {
            return
        }

        qrCodeLayoutParams?.height = qrCodeHeight
        qrCodeLayoutParams?.width = qrCodeWidth
        binding?.ivQrCode?.layoutParams = qrCodeLayoutParams
    }

    fun showSmallQrCode() {
        val ivQrCode = binding?.ivQrCode
        val qrCodeLayoutParams = ivQrCode?.layoutParams
        val qrCodeHeight = ScreenUtils.dip2px(requireContext(), SIZE_QRCODE_SMALL)
        val qrCodeWidth = ScreenUtils.dip2px(requireContext(), SIZE_QRCODE_SMALL)
        if (qrCodeLayoutParams != null && qrCodeLayoutParams.height == qrCodeHeight && qrCodeLayoutParams.width == qrCodeWidth) {
            return
        }

        qrCodeLayoutParams?.height = qrCodeHeight
        qrCodeLayoutParams?.width = qrCodeWidth
        binding?.ivQrCode?.layoutParams = qrCodeLayoutParams
    }

    fun updateQrCodeView() {
        // The real metrics, which include system bars, are read only once and cached for later
        // calls.
        if (realDisplayMetrics.heightPixels == 0 || realDisplayMetrics.widthPixels == 0) {
            (requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay
                .getRealMetrics(realDisplayMetrics)
        }
        // For example, with a real height of 2400 px the limit is 960, so a 900 px split window
        // gets the small code and 1200 px gets the large one.
        if (ScreenUtils.getScreenHeight(context) < realDisplayMetrics.heightPixels * QRCODE_SIZE_LIMIT) {
            showSmallQrCode()
        } else {
            showLargeQrCode()
        }
    }
}
