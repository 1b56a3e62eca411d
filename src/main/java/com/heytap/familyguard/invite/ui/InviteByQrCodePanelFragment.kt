/*
 * Shows a bottom-sheet panel with an invitation QR code. A nested fragment renders the bitmap and
 * a message with a tappable link. Both fragments share the activity-scoped InviteViewModel: the
 * outer one requests a code on each resume and closes the parent sheet when the view model's
 * result equals 6001004, while the inner one displays each non-null bitmap the view model
 * publishes. While its view exists, the inner fragment listens through InstructionManager for one
 * instruction type and requests a fresh code when such an instruction arrives or when the image is
 * tapped. The image switches between two sizes by comparing window height with real display
 * height.
 */
package com.heytap.familyguard.invite.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.activityViewModels
import com.coui.appcompat.clickablespan.COUIClickableSpan
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.familyguard.account.R
import com.heytap.familyguard.account.databinding.DialogBottomSheetQrCodeBinding
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.extension.getFamilyAppName
import com.heytap.familyguard.common.utils.ScreenUtils
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.invite.InviteManager
import com.heytap.familyguard.invite.viewmodel.InviteViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class InviteByQrCodePanelFragment : Hilt_InviteByQrCodePanelFragment() {
    /**
     * Scoped to the activity, so this fragment and QRCodeFragment use the same instance; a request
     * made here reaches the bitmap observer inside the nested fragment.
     */
    private val viewModel: InviteViewModel by activityViewModels()

    /**
     * Dismisses only when the parent is a COUIBottomSheetDialogFragment; any other parent makes
     * the cast null and the call does nothing.
     */
    private fun dismiss() {
        (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
    }

    private fun initFragment() {
        // The child fragment manager keeps the QR code fragment owned by this panel, and replace
        // leaves a single instance in the container if this runs again.
        childFragmentManager
            .beginTransaction()
            .replace(contentResId, QRCodeFragment())
            .commit()
    }

    override fun initView(rootView: View) {
        initFragment()
        // The observer is bound to the activity's lifecycle, not this fragment's view. Only the
        // value 6001004 closes the panel; every other result is ignored.
        viewModel.qrCodeResult.observe(requireActivity()) {
            if (it == 6001004) {
                dismiss()
            }
        }
        hideDragView()
    }

    override fun onResume() {
        super.onResume()
        // Asks the view model for a code each time the panel resumes, not only when it is first
        // created.
        viewModel.obtainQrCode()
    }

    @AndroidEntryPoint
    class QRCodeFragment : Hilt_InviteByQrCodePanelFragment_QRCodeFragment() {
        private var binding: DialogBottomSheetQrCodeBinding? = null
        private val viewModel: InviteViewModel by activityViewModels()

        /**
         * This listener is registered in onViewCreated and unregistered in onDestroyView. For
         * every instruction of the registered type it requests a new code and returns
         * ProcessResult(false, 6), whatever prevResult holds.
         */
        private val sanInstructionListener: InstructionListener =
            object : InstructionListener() {
                override fun onInstructionProcess(
                    instruction: Instruction,
                    prevResult: ProcessResult,
                ): ProcessResult {
                    bindQrCode()
                    return ProcessResult(false, 6)
                }
            }

        /**
         * The binding is set in onCreateView, so calls made before the view is inflated request
         * nothing.
         */
        private fun bindQrCode() {
            if (binding != null) {
                viewModel.obtainQrCode()
            }
        }

        /**
         * Rotation and window resizing can change the window's share of the screen, so the image
         * size is chosen again.
         */
        override fun onConfigurationChanged(newConfig: Configuration) {
            super.onConfigurationChanged(newConfig)
            updateQrCodeView()
        }

        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
        ): View? {
            binding = DialogBottomSheetQrCodeBinding.inflate(
                inflater,
                container,
                false
            )
            return binding?.root
        }

        override fun onDestroyView() {
            super.onDestroyView()
            InstructionManager.unregisterInstructionListener(
                TYPE_RECEIVER_SCAN_INSTRUCTION,
                sanInstructionListener
            )
            // Null is skipped by the bitmap observer, so clearing the shared value keeps the old
            // code from being delivered to the next view that observes it.
            viewModel.qrCodeBitmap.value = null
        }

        override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
            super.onViewCreated(view, savedInstanceState)
            viewModel.qrCodeBitmap.observe(viewLifecycleOwner) { bitmap ->
                if (bitmap != null) {
                    binding?.ivQrCode?.setImageBitmap(bitmap)
                }
            }
            binding?.let {
                it.toolbar.title = getString(R.string.home_page_scan_qrcode_title_new)
                it.toolbar.setIsTitleCenterStyle(true)
                val addition = context.appendAppName(
                    R.string.app_name_home_page_scan_qrcode_content_addition
                )
                val content = java.lang.String.format(
                    getString(R.string.app_name_home_page_scan_qrcode_content_new),
                    context.getFamilyAppName(),
                    addition
                )
                // The span covers only the addition inside the formatted text. For example, an
                // addition 10 characters long found at index 20 is spanned from 20 to 30.
                val startPos = content.indexOf(addition)
                val endPos = startPos + addition.length
                val spannableStringBuilder = SpannableStringBuilder(content)
                spannableStringBuilder.setSpan(object :
                    COUIClickableSpan(requireContext()) {
                    override fun onClick(view: View) {
                        InviteManager.showDownloadQrCodePanelFragment(activity)
                    }
                }, startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                it.tvMessage.text = spannableStringBuilder
                // Without LinkMovementMethod, touches on the TextView would not reach the
                // clickable span.
                it.tvMessage.movementMethod = LinkMovementMethod.getInstance()

                it.ivQrCode.setOnClickListener {
                    bindQrCode()
                }
            }
            InstructionManager.registerInstructionListener(
                TYPE_RECEIVER_SCAN_INSTRUCTION,
                sanInstructionListener
            )
            // Outside multi-window mode, the layout's own image size stays until a configuration
            // change calls updateQrCodeView.
            if (requireActivity().isInMultiWindowMode) {
                updateQrCodeView()
            }
        }

        /**
         * Holds the physical display size. It stays zero until updateQrCodeView first fills it,
         * and is reused after that.
         */
        private val realDisplayMetrics = DisplayMetrics()

        /**
         * Converts SIZE_QRCODE_LARGE dp to pixels and returns early when the image already has
         * that size, so an unchanged size triggers no new layout.
         */
        fun showLargeQrCode() {
            val layoutParams = binding?.ivQrCode?.layoutParams
            val heightQrCode = ScreenUtils.dip2px(requireContext(), SIZE_QRCODE_LARGE)
            val widthQrCode = ScreenUtils.dip2px(requireContext(), SIZE_QRCODE_LARGE)
            if (layoutParams != null && layoutParams.height == heightQrCode && layoutParams.width == widthQrCode) {
                return
            }
            layoutParams?.height = heightQrCode
            layoutParams?.width = widthQrCode
            binding?.ivQrCode?.layoutParams = layoutParams
        }

        /**
         * Same as showLargeQrCode, but uses SIZE_QRCODE_SMALL.
         */
        fun showSmallQrCode() {
            val layoutParams = binding?.ivQrCode?.layoutParams
            val heightQrCode = ScreenUtils.dip2px(requireContext(), SIZE_QRCODE_SMALL)
            val widthQrCode = ScreenUtils.dip2px(requireContext(), SIZE_QRCODE_SMALL)
            if (layoutParams != null && layoutParams.height == heightQrCode && layoutParams.width == widthQrCode) {
                return
            }
            layoutParams?.height = heightQrCode
            layoutParams?.width = widthQrCode
            binding?.ivQrCode?.layoutParams = layoutParams
        }

        fun updateQrCodeView() {
            // A zero width or height means the real metrics have not been read yet.
            if (realDisplayMetrics.heightPixels == 0 || realDisplayMetrics.widthPixels == 0) {
                val window = requireActivity().getSystemService(Context.WINDOW_SERVICE) as WindowManager
                window.defaultDisplay.getRealMetrics(realDisplayMetrics)
            }
            // Use the small QR code when the window is shorter than the given share of the real screen height
            if (ScreenUtils.getScreenHeight(context) < realDisplayMetrics.heightPixels * QRCODE_SIZE_LIMIT) {
                // Example: with a real display height of 2400 px, the threshold is 960 px. A
                // window 800 px high gets the small code, and one 1200 px high gets the large
                // code.
                showSmallQrCode()
            } else {
                showLargeQrCode()
            }
        }

        companion object {
            /**
             * These sizes are in dp, because they are passed through ScreenUtils.dip2px.
             */
            const val SIZE_QRCODE_LARGE = 200.0f;

            const val SIZE_QRCODE_SMALL = 120.0f;

            /**
             * This is a fraction of the real display height, not a pixel count.
             */
            const val QRCODE_SIZE_LIMIT = 0.4;
        }
    }

    companion object {
        /**
         * This is the instruction type that QRCodeFragment's listener registers and unregisters
         * for.
         */
        private const val TYPE_RECEIVER_SCAN_INSTRUCTION = 171008
    }
}
