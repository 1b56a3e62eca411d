/*
 * Shows a dialog with an invitation QR code, a message containing a tappable span and a cancel
 * button. The bitmap comes from an activity-scoped view model: onResume, taps on the image and
 * matching incoming instructions all call obtainQrCode, and the observer set up in onCreate puts
 * each non-null result into the image view. onCreateDialog inflates the binding and registers the
 * instruction listener. onDestroyView unregisters that listener and clears the shared bitmap. The
 * code's display size switches between two fixed sizes, depending on how tall the window is
 * relative to the physical screen.
 */
package com.heytap.familyguard.invite.ui

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import com.coui.appcompat.clickablespan.COUIClickableSpan
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.account.R
import com.heytap.familyguard.account.databinding.DialogBottomSheetQrCodeBinding
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.MultiClickFilter
import com.heytap.familyguard.common.utils.ScreenUtils
import com.heytap.familyguard.common.widget.addOnWindowAttachListener
import com.heytap.familyguard.instruction.InstructionListener
import com.heytap.familyguard.instruction.InstructionManager
import com.heytap.familyguard.instruction.ProcessResult
import com.heytap.familyguard.instruction.net.response.Instruction
import com.heytap.familyguard.invite.InviteManager
import com.heytap.familyguard.invite.viewmodel.InviteViewModel

class InviteByQrCodePanelDialogFrament : DialogFragment() {

    /**
     * Filled on the first updateQrCodeView call and reused after that; a zero height or width
     * means it has not been read yet.
     */
    private val realDisplayMetrics = DisplayMetrics()

    /**
     * Scoped to the host activity, so the bitmap outlives this dialog; it is reset to null in
     * onDestroyView.
     */
    private val viewModel: InviteViewModel by activityViewModels()

    /**
     * Null until onCreateDialog inflates it, so the observer and the size helpers, which use safe
     * calls, do nothing before then.
     */
    private var binding: DialogBottomSheetQrCodeBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to the fragment lifecycle; a null value is ignored, so clearing the LiveData does
        // not blank the image that is currently shown.
        viewModel.qrCodeBitmap.observe(this) {
            OppoLog.d(TAG, "onCreate")
            binding?.ivQrCode?.let { ivQrCode ->
                it?.let { bitmap ->
                    ivQrCode.setImageBitmap(bitmap)
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        OppoLog.d(TAG, "onCreateDialog")
        binding = DialogBottomSheetQrCodeBinding.inflate(layoutInflater)
        // If the fragment has no activity, the whole chain is null and the trailing !! throws.
        return activity?.let { act ->
            COUIAlertDialogBuilder(act, com.coui.appcompat.R.style.g)
                .setView(binding?.root)
                .also { builder ->
                    binding?.apply {
                        toolbar.title = getString(R.string.home_page_scan_qrcode_title_new)
                        toolbar.setIsTitleCenterStyle(true)
                        val text = String.format(getString(R.string.home_page_scan_qrcode_content_os16), "")
                        val start = text.indexOf("")
                        val mark = SpannableStringBuilder(text)
                        mark.setSpan(
                            object : COUIClickableSpan(requireContext()) {
                                override fun onClick(widget: View) {
                                    if (MultiClickFilter.isEffectiveClick()) {
                                        InviteManager.showDownloadQrCodePanelFragment(activity)
                                    }
                                }
                            }, start, start + "".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        tvMessage.text = mark
                        tvMessage.movementMethod = LinkMovementMethod.getInstance()
                        ivQrCode.setOnClickListener { bindQrCode() }
                    }
                    // Paired with the unregister in onDestroyView; while registered, each
                    // instruction of this type refreshes the code.
                    InstructionManager.registerInstructionListener(TYPE_RECEIVER_SCAN_INSTRUCTION, sanInstructionListener)
                    // At creation the size is adjusted only in multi-window mode; otherwise the
                    // layout default stays until onConfigurationChanged runs.
                    if (requireActivity().isInMultiWindowMode) {
                        updateQrCodeView()
                    }
                    builder.setNegativeButton(com.heytap.familyguard.common.R.string.common_cancel, null)
                }
                .show()
        }?.apply {
            addOnWindowAttachListener()
        }?.apply {
            // Changes the layout weights of these two dialog views through setWeight; a view that
            // is not found is skipped.
            findViewById<View>(com.coui.appcompat.R.id.n)?.let { view ->
                setWeight(view, 1.0f)
            }
            findViewById<View>(com.coui.appcompat.R.id.d)?.let { view ->
                setWeight(view, 0.0f)
            }
        }!!
    }

    private fun bindQrCode() {
        binding?.apply {
            viewModel.obtainQrCode()
        }
    }

    private val sanInstructionListener = object :
        InstructionListener() {
        override fun onInstructionProcess(instruction: Instruction, prevResult: ProcessResult): ProcessResult {
            bindQrCode()
            return ProcessResult(false, 6)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        InstructionManager.unregisterInstructionListener(TYPE_RECEIVER_SCAN_INSTRUCTION, sanInstructionListener)
        viewModel.qrCodeBitmap.value = null
    }

    /**
     * Only LinearLayout or LinearLayoutCompat params receive the weight; other params are assigned
     * back unchanged. Assigning layoutParams again requests a new layout.
     */
    private fun setWeight(view: View, weight: Float) {
        with(view.layoutParams) {
            (this as? LinearLayout.LayoutParams)?.weight = weight
            (this as? LinearLayoutCompat.LayoutParams)?.weight = weight
            view.layoutParams = this
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        updateQrCodeView()
    }

    override fun onResume() {
        super.onResume()
        viewModel.obtainQrCode()
    }

    /**
     * Returns early when both sides already match the target, so no layout pass happens; the small
     * variant below works the same way.
     */
    fun showLargeQrCode() {
        val lp = binding?.ivQrCode?.layoutParams
        val beforeHeight = lp?.height
        val beforeWidth = lp?.width
        val afterWidth = ScreenUtils.dip2px(requireContext(), SIZE_QRCODE_LARGE)
        val afterHeigth = ScreenUtils.dip2px(requireContext(), SIZE_QRCODE_LARGE)
        if (beforeHeight == afterHeigth && beforeWidth == afterWidth) {
            return
        }
        lp?.height = afterHeigth
        lp?.width = afterWidth
        binding?.ivQrCode?.layoutParams = lp
    }

    fun showSmallQrCode() {
        val lp = binding?.ivQrCode?.layoutParams
        val beforeHeight = lp?.height
        val beforeWidth = lp?.width
        val afterWidth = ScreenUtils.dip2px(requireContext(), SIZE_QRCODE_SMALL)
        val afterHeigth = ScreenUtils.dip2px(requireContext(), SIZE_QRCODE_SMALL)
        if (beforeHeight == afterHeigth && beforeWidth == afterWidth) {
            return
        }
        lp?.height = afterHeigth
        lp?.width = afterWidth
        binding?.ivQrCode?.layoutParams = lp
    }

    /**
     * Reads the real display metrics once and then compares against them on every call, for
     * example after each configuration change.
     */
    fun updateQrCodeView() {
        if (realDisplayMetrics.heightPixels == 0 || realDisplayMetrics.widthPixels == 0) {
            requireActivity().getSystemService(Context.WINDOW_SERVICE).let { wmg ->
                (wmg as WindowManager).let { wm ->
                    wm.defaultDisplay.getRealMetrics(realDisplayMetrics)
                }
            }
        }

        // The height ScreenUtils reports is compared with 40% of the physical height. Example:
        // with a real height of 2400 px the threshold is 960 px, so a 800 px window shows the 120
        // dp code and a 1150 px window shows the 200 dp code.
        if (ScreenUtils.getScreenHeight(context).toDouble() < realDisplayMetrics.heightPixels * QRCODE_SIZE_LIMIT) {
            showSmallQrCode()
        } else {
            showLargeQrCode()
        }
    }

    companion object {
        private const val TAG = "InviteByQrCodePanelDialogFrament"
        private const val TYPE_RECEIVER_SCAN_INSTRUCTION = 171008
        /**
         * Fraction of the real screen height below which the small code size is used.
         */
        const val QRCODE_SIZE_LIMIT = 0.40
        /**
         * Side length of the code in dp, converted to px by ScreenUtils.dip2px.
         */
        const val SIZE_QRCODE_LARGE = 200f
        const val SIZE_QRCODE_SMALL = 120f
    }
}
