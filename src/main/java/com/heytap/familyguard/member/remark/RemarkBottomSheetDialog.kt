/*
 * Builds and shows a bottom-sheet panel where the user edits a remark name and a phone number,
 * then reports the Cancel and Save toolbar actions to a listener. Callers set the default name,
 * default phone, hint and any pending number first, then call show(). show() inflates a fresh
 * binding, attaches text watchers that recompute whether Save is enabled, and fills the fields.
 * The binding and dialog are kept in fields, so the other public methods act on the last panel
 * shown. A result code passed in after a save attempt can reveal an error hint under the name
 * field.
 */
package com.heytap.familyguard.member.remark

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import androidx.core.view.isVisible
import com.coui.appcompat.buttonBar.COUIButtonBarLayout
import com.coui.appcompat.chip.COUIChip
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.heytap.familyguard.common.extension.isTelNumber
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.widget.EditPhoneView
import com.heytap.familyguard.common.widget.setCOUITopButtonBar
import com.heytap.familyguard.common.widget.dialog.CustomBottomSheetDialogView
import com.heytap.familyguard.member.databinding.SetRemarkNameContentBinding
import com.coui.appcompat.theme.AttrColorUtil
import java.util.Locale

class RemarkBottomSheetDialog(var context: Activity) {

    private var btnBarLayout: COUIButtonBarLayout? = null
    /**
     * Filled into the name field on show(). setSaveButtonState compares against it, so an
     * unchanged name on its own does not enable Save.
     */
    private var defaultRemarkName = ""
    private var defaultPhone: String? = null
    /**
     * Set by setInputPhoneNum. show() applies it after defaultPhone, so it overrides the default,
     * and then clears it so it is used once.
     */
    private var temporaryNumberEditable: Editable? = null
    /**
     * Applied to the phone field only when non-null. Setting it to null keeps the layout's own
     * hint.
     */
    private var hint: String? = ""

    private var dialog: COUIBottomSheetDialog? = null
    private var remarkNameContentBinding: SetRemarkNameContentBinding? = null

    /**
     * Time of the last back press that was held back. Pairs with DOUBLE_ACTION_INTERVAL to detect
     * a second press.
     */
    private var lastClickBackKeyTime: Long = 0
    private var lastDragTime: Long = 0

    /**
     * Set by both text watchers. show() resets it to false at the end, because filling the initial
     * text also fires the watchers.
     */
    private var hasInputText = false
    var onButtonClickListener: OnButtonClickListener? = null

    interface OnButtonClickListener {
        fun onAddressBookClick()

        /**
         * buttonType is BUTTON_CANCEL or BUTTON_OK. The name and phone are read from the fields
         * when the click happens.
         */
        fun onButtonClick(@ButtonClickType buttonType: Int, remarkName: String?, phone: String?)
    }

    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.VALUE_PARAMETER)
    annotation class ButtonClickType

    companion object {
        const val TAG: String = "RemarkBottomSheetDialog"
        const val BUTTON_CANCEL: Int = 0
        const val BUTTON_OK: Int = 1
        /**
         * Milliseconds, compared against System.currentTimeMillis() differences.
         */
        const val DOUBLE_ACTION_INTERVAL: Int = 2000
    }

    private fun setModifyRemarkHintViewText(text: String?) {
        remarkNameContentBinding?.tvNameHint?.text = text
    }

    /**
     * Showing the hint also puts the name field into its error state, and hiding the hint clears
     * it.
     */
    private fun setModifyRemarkHintViewVisible(visible: Boolean) {
        remarkNameContentBinding?.tvNameHint?.isVisible = visible
        showEditTextError(visible)
    }

    private fun showEditTextError(visible: Boolean) {
        remarkNameContentBinding?.etRemarkName?.setErrorState(visible)
    }

    /**
     * Save needs a non-empty name, plus either a changed name with a non-empty phone, or a phone
     * that passes isTelNumber and differs from defaultPhone. For example, with default name "A"
     * and an empty phone, typing "B" keeps Save disabled until a phone is entered.
     */
    private fun setSaveButtonState() {
        var state = false
        remarkNameContentBinding?.let {
            val phone = it.etPhone.editPhoneNumber
            val remarkName = it.etRemarkName.editableText.toString()
            OppoLog.d(TAG, "setSaveButtonState, phone = $phone, remarkName = $remarkName")
            val phoneIsNotEmpty = if (phone.isNullOrEmpty()) { false } else { true }
            state = (remarkName.isNotEmpty() && remarkName != defaultRemarkName && phoneIsNotEmpty) ||
                    (!phone.isNullOrEmpty() && isTelNumber(phone) && phone != defaultPhone && remarkName.isNotEmpty())
        }
        setSaveButtonEnable(state)
    }

    private fun setSaveButtonEnable(enable: Boolean) {
        // If the toolbar has no save item, the method returns without changing anything.
        val item =
            remarkNameContentBinding!!.normalBottomSheetToolbar?.menu?.findItem(com.heytap.familyguard.common.R.id.save) ?: return
        item.isEnabled = enable
    }

    /**
     * Any dialog still showing is dismissed. Each call then builds new views and listeners and
     * replaces the stored binding and dialog.
     */
    fun show() {
        dialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }

        val rootView = context.layoutInflater.inflate(com.heytap.familyguard.member.R.layout.set_remark_name_content, null, false)
        remarkNameContentBinding = SetRemarkNameContentBinding.bind(rootView)
        remarkNameContentBinding?.let { binding ->
            binding.normalBottomSheetToolbar.setCOUITopButtonBar(binding.normalBottomSheetToolbar.context.getString(com.heytap.familyguard.member.R.string.member_detail_edit_info),
                {
                    // Cancel reports and then closes the panel. OK only reports, so the panel
                    // stays open for the caller to dismiss it or pass back a result code.
                    onButtonClick(BUTTON_CANCEL)
                    dismiss()
                },
                {
                    onButtonClick(BUTTON_OK)
                })
            binding.normalBottomSheetToolbar.setIsTitleCenterStyle(true)

            binding.etRemarkName.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    OppoLog.d(TAG, "beforeTextChanged")
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    OppoLog.d(TAG, "onTextChanged")
                }

                // Every change counts as input, including setText calls from code. It re-evaluates
                // Save and hides any error hint.
                override fun afterTextChanged(s: Editable?) {
                    hasInputText = true
                    setSaveButtonState()
                    setModifyRemarkHintViewVisible(false)
                }
            })

            binding.etRemarkName.setOnFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // The label list stays hidden until the name field first gains focus, and it
                    // is not hidden again afterwards.
                    remarkNameContentBinding!!.lvRemarkLabel.isVisible = true
                }
            }

            // Each checked chip's text replaces the name. If several ids are checked, the last one
            // iterated wins.
            binding.lvRemarkLabel.setOnCheckedStateChangeListener { group, checkedIds ->
                checkedIds.forEach {
                    val chip = group.findViewById<COUIChip>(it)
                    remarkNameContentBinding?.etRemarkName?.setText(chip.text)
                }
            }
            binding.lvRemarkLabel.isVisible = false
            // This runs after the watcher is attached, so filling the default name fires
            // afterTextChanged. That is why show() resets hasInputText at the end.
            binding.etRemarkName.setText(defaultRemarkName)

            val etPhone = binding.etPhone
            if (hint != null) {
                etPhone.editText!!.hint = hint
            }
            // Numbers are formatted with the rules for the China country code.
            etPhone.editText?.addTextChangedListener(PhoneNumberFormattingTextWatcher(Locale.CHINA.country))
            etPhone.setTextChangedHelper(object: EditPhoneView.TextChangedHelper {
                override fun onTextChanged(editable: Editable?) {
                  hasInputText = true
                  setSaveButtonState()
                }
            })
            etPhone.setOnAddressBookClickHelper(object : EditPhoneView.OnAddressBookClickHelper {
                override fun onClick() {
                    onButtonClickListener?.onAddressBookClick()
                }
            })
            // Fills the default phone first. A pending temporaryNumberEditable below then
            // overwrites it.
            if (defaultPhone != null && defaultPhone!!.isNotEmpty()) {
                etPhone.setText(SpannableStringBuilder(defaultPhone!!))
            }
            temporaryNumberEditable?.let {
                etPhone.setText(it)
                temporaryNumberEditable = null
            }
        }

        val customBottomSheetDialogView =
            CustomBottomSheetDialogView(context, com.heytap.familyguard.member.R.style.RemarkBottomSheetDialogStyle)
        customBottomSheetDialogView.setContentView(rootView)

        // The same theme colour, with 0 as the fallback, is applied to both the sheet and the drag
        // handle so they match.
        val bottomSheetBgColor = AttrColorUtil.getAttrColor(customBottomSheetDialogView.context,
            com.coui.appcompat.R.attr.couiColorBackground, 0)
        customBottomSheetDialogView.findViewById<View>(com.heytap.familyguard.member.R.id.design_bottom_sheet)?.setBackgroundColor(bottomSheetBgColor)
        customBottomSheetDialogView.dragableLinearLayout.setDragViewDrawable(ColorDrawable(bottomSheetBgColor))

        // With pending input, the first back press only plays a feedback animation instead of closing
        customBottomSheetDialogView.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                // True when more than 2000 ms have passed since the last held-back press. A press
                // at t blocks closing. Another press before t+2000 makes the dialog cancelable, so
                // it closes. A press at t+2500 is blocked again.
                val keyDoubleClick =
                    System.currentTimeMillis() - lastClickBackKeyTime > DOUBLE_ACTION_INTERVAL
                if (hasInputText && keyDoubleClick) {
                    customBottomSheetDialogView.setCancelable(false)
                    rootView.post {
                        customBottomSheetDialogView.doFeedbackAnimation()
                    }
                    lastClickBackKeyTime = System.currentTimeMillis()
                } else {
                    customBottomSheetDialogView.setCancelable(true)
                }
            }
            // Returning false leaves the key to the dialog's default handling, where the
            // cancelable flag set above decides whether it closes.
            false
        }
        btnBarLayout = customBottomSheetDialogView.dragableLinearLayout.btnBarLayout
        dialog = customBottomSheetDialogView
        customBottomSheetDialogView.show()
        // Computed only after all initial text is set, so Save starts in the right state for the
        // defaults.
        setSaveButtonState()
        hasInputText = false
    }

    /**
     * Does nothing before show(), because the binding is still null.
     */
    fun onButtonClick(@ButtonClickType buttonType: Int) {
        OppoLog.d(TAG, "onButtonClickListener : $onButtonClickListener")
        remarkNameContentBinding?.let {
            val remarkName = it.etRemarkName.editableText.toString()
            val phoneNum = it.etPhone.editPhoneNumber
            onButtonClickListener?.onButtonClick(buttonType, remarkName, phoneNum)
        }
    }

    fun setModifyRemarkResultCode(resultCode: Int) {
        OppoLog.d(TAG, "setModifyRemarkResultCode $resultCode")
        // Only the two codes listed show a hint. Any other code leaves the hint and error state as
        // they are.
        when (resultCode) {
            2001006 -> {
                val hint = context.resources.getString(com.heytap.familyguard.account.R.string.login_page_input_error)
                setModifyRemarkHintViewText(hint)
                setModifyRemarkHintViewVisible(true)
            }
            6001018 -> {
                val hint = context.resources.getString(com.heytap.familyguard.account.R.string.login_page_input_sensitive)
                setModifyRemarkHintViewText(hint)
                setModifyRemarkHintViewVisible(true)
            }
            else -> { }
        }
    }

    fun dismiss() {
        dialog?.dismiss()
    }

    /**
     * Like setDefaultRemarkName, setHint and setInputPhoneNum, this only takes effect on the next
     * show().
     */
    fun setDefaultPhone(defaultPhone: String?) {
        this.defaultPhone = defaultPhone
    }

    fun setDefaultRemarkName(name: String) {
        defaultRemarkName = name
    }

    fun setHint(hint: String?) {
        this.hint = hint
    }

    fun setInputPhoneNum(phoneNum: String) {
        this.temporaryNumberEditable = SpannableStringBuilder(phoneNum)
    }

    /**
     * Updates the live phone field of the current panel. A null number, or a panel not yet shown,
     * changes nothing.
     */
    fun setNewPhoneNumber(phoneNum: String?) {
        phoneNum?.let {
            remarkNameContentBinding?.etPhone?.setText(SpannableStringBuilder(it))
        }
    }
}
