/*
 * Shows a QR code inside a bottom-sheet panel and closes that sheet when the shared
 * InviteViewModel reports qrCodeResult 6001004. The outer fragment puts a nested QRCodeFragment
 * into its content container, and both fragments use the same activity-scoped InviteViewModel. A
 * code request from either fragment therefore ends up in qrCodeBitmap, which the nested fragment
 * draws. The nested fragment asks for a new code when the image is tapped or when an instruction
 * of type 171008 arrives. It also switches the image between 120dp and 200dp by comparing window
 * height with the physical display height.
 */
package com.heytap.familyguard.invite.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.familyguard.account.R
import com.heytap.familyguard.account.databinding.DialogBottomSheetQrCodeBinding
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.utils.ScreenUtils
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.invite.viewmodel.InviteViewModel

class DownloadQrCodePanelFragment : Hilt_DownloadQrCodePanelFragment() {

    companion object {
        /**
         * The instruction type used both to register and to unregister sanInstructionListener with
         * InstructionManager.
         */
        private const val TYPE_RECEIVER_SCAN_INSTRUCTION = 171008
    }

    /**
     * Scoped to the activity, so this is the same instance QRCodeFragment gets, and its LiveData
     * is shared between the two fragments.
     */
    private val viewModel by activityViewModels<InviteViewModel>()

    private fun dismiss() {
        (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
    }

    private fun initFragment() {
        // replace keeps only one QRCodeFragment in the container even if this runs again.
        childFragmentManager.beginTransaction().replace(getContentResId(), DownloadQrCodePanelFragment.QRCodeFragment()).commit()
    }

    override fun initView(view: View) {
        initFragment()
        // Observed with the activity as owner, so this observer stays active for the activity's
        // lifetime, not this fragment's view.
        viewModel.qrCodeResult.observe(requireActivity()) {
            if (it == 6001004) {
                dismiss()
            }
        }
        hideDragView()
    }

    override fun onResume() {
        super.onResume()
        // Requests a code on every resume, including when the user returns from another screen.
        viewModel.obtainQrCode()
    }

    class QRCodeFragment : Hilt_DownloadQrCodePanelFragment_QRCodeFragment() {
        companion object {
            /**
             * A fraction of the physical display height: a window shorter than this gets the small
             * code.
             */
            const val QRCODE_SIZE_LIMIT = 0.4
            const val SIZE_QRCODE_LARGE = 200f
            const val SIZE_QRCODE_SMALL = 120f
        }

        /**
         * Assigned in onCreateView, and every later access goes through ?. because it is nullable.
         */
        private var binding: DialogBottomSheetQrCodeBinding? = null

        private val viewModel by activityViewModels<InviteViewModel>()

        private fun bindQrCode() {
            // Only requests a code once the view has been inflated; the image click and the
            // instruction listener both reach this.
            if (binding != null) {
                viewModel.obtainQrCode()
            }
        }

        override fun onConfigurationChanged(newConfig: Configuration) {
            super.onConfigurationChanged(newConfig)
            updateQrCodeView()
        }

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            binding = DialogBottomSheetQrCodeBinding.inflate(inflater, container, false)
            return binding?.root
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // Needs the same type and the same listener object that onViewCreated registered, or
            // the listener stays registered.
            InstructionManager.unregisterInstructionListener(TYPE_RECEIVER_SCAN_INSTRUCTION,
                sanInstructionListener
            )
            // Clears the shared bitmap so that a recreated view is not handed the previous code
            // when it starts observing.
            viewModel.qrCodeBitmap.value = null
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            viewModel.qrCodeBitmap.observe(viewLifecycleOwner) {
                // The let skips null, so the value cleared in onDestroyView never empties the
                // image.
                it?.let {
                    binding?.apply {
                        ivQrCode.setImageBitmap(it)
                    }
                }
            }
            binding?.apply {
                toolbar.title = context.appendAppName(R.string.app_name_home_page_qrcode_second_title)
                toolbar.setIsTitleCenterStyle(true)
                tvMessage.text = getString(R.string.home_page_qrcode_second_content)
                ivQrCode.setOnClickListener {
                    bindQrCode()
                }
            }
            InstructionManager.registerInstructionListener(TYPE_RECEIVER_SCAN_INSTRUCTION, sanInstructionListener)
            // Outside multi-window mode the layout's own image size is kept, and later changes go
            // through onConfigurationChanged.
            if (requireActivity().isInMultiWindowMode) {
                updateQrCodeView()
            }
        }

        fun showLargeQrCode() {
            val layoutParams = binding?.ivQrCode?.layoutParams
            val height = ScreenUtils.dip2px(requireContext(), SIZE_QRCODE_LARGE)
            val width = ScreenUtils.dip2px(requireContext(), SIZE_QRCODE_LARGE)
            // Returns early when the size already matches, which avoids reassigning layoutParams
            // and triggering another layout pass.
            if (layoutParams?.height == height && layoutParams.width == width) {
                return
            }
            layoutParams?.height = height
            layoutParams?.width = width
            binding?.ivQrCode?.layoutParams = layoutParams
        }

        fun showSmallQrCode() {
            val layoutParams = binding?.ivQrCode?.layoutParams
            val height = ScreenUtils.dip2px(requireContext(), SIZE_QRCODE_SMALL)
            val width = ScreenUtils.dip2px(requireContext(), SIZE_QRCODE_SMALL)
            if (layoutParams?.height == height && layoutParams.width == width) {
                return
            }
            layoutParams?.height = height
            layoutParams?.width = width
            binding?.ivQrCode?.layoutParams = layoutParams
        }

        /**
         * Filled on first use by updateQrCodeView; zero height or width means it has not been read
         * yet.
         */
        private val realDisplayMetrics = DisplayMetrics()

        fun updateQrCodeView() {
            if (realDisplayMetrics.heightPixels == 0 || realDisplayMetrics.widthPixels == 0) {
                requireActivity().getSystemService(Context.WINDOW_SERVICE).apply {
                    ((this as WindowManager).defaultDisplay.getRealMetrics(realDisplayMetrics))
                }
            }
            // For example, a real height of 2400px gives a threshold of 960. A ScreenUtils height
            // of 900 then selects 120dp, and 1200 selects 200dp.
            if (ScreenUtils.getScreenHeight(context) < realDisplayMetrics.heightPixels * QRCODE_SIZE_LIMIT) {
                showSmallQrCode()
            } else {
                showLargeQrCode()
            }
        }

        private val sanInstructionListener = object : InstructionListener() {
            override fun onInstructionProcess(instruction: Instruction, prevResult: ProcessResult): ProcessResult {
                // Any instruction of the registered type triggers a new code request, and the
                // result is always ProcessResult(false, 6).
                bindQrCode()
                return ProcessResult(false, 6)
            }
        }
    }
}
