/*
 * Builds and shows a single-field dialog for entering a phone number, then reports the user's
 * actions through OnButtonClickListener. The binding and listener are kept in fields so
 * setInputText can fill the field later, for example after an address-book pick.
 * createInPutDialogUtils clears both fields first, so the listener must be set after each create
 * call or its callbacks are lost.
 */
package com.heytap.familyguard.utils

import android.content.Context
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import com.coui.appcompat.dialog.COUIAlertDialogBuilder
import com.heytap.familyguard.common.databinding.InputPhoneBinding
import com.platform.usercenter.bizuws.R

class InputPhoneDialogUtils() {

    private var inputPhoneBinding: InputPhoneBinding? = null
    private var onButtonClickListener: OnButtonClickListener? = null

    /**
     * Only resets the fields. It does not close a dialog that is already showing.
     */
    private fun dismissDialog() {
        onButtonClickListener = null
        inputPhoneBinding = null
    }

    fun createInPutDialogUtils(context: Context) {
        dismissDialog()
        val inflater: LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = InputPhoneBinding.inflate(inflater)
        inputPhoneBinding = binding
        val builder = COUIAlertDialogBuilder(context, com.platform.usercenter.bizuws.R.style.COUIAlertDialog_SingleEdit)
        builder.setView(binding.root)
        builder.setTitle(context.resources.getString(com.heytap.familyguard.R.string.home_page_add_account_title))
        binding.input.editText?.hint = context.resources.getString(com.heytap.familyguard.R.string.home_page_add_account_hint)
        builder.setPositiveButton(com.heytap.familyguard.R.string.settings_save) { _, _ ->
            val phone = binding.input.editPhoneNumber.replace("+86", "")
            binding.input.let { onButtonClickListener?.onPositiveClick(phone = phone) }
        }

        binding.input.setOnAddressBookClickHelper {
            onButtonClickListener?.onAddressBookClick()
        }

        builder.setNegativeButton(R.string.com_common_text_cancle, null)

        val dialog = builder.show()
        // Save starts disabled, and afterTextChanged enables it only while the field is non-empty,
        // so it cannot fire on an empty field.
        dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = false
        binding.input.editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                dialog?.getButton(AlertDialog.BUTTON_POSITIVE)?.isEnabled = !(s == null || s.isEmpty())
            }
        })
        binding.input.requestFocus()
        // Opens the soft keyboard together with the dialog, since the input was just given focus.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
    }

    fun setInputText(str: String) {
        // Does nothing until createInPutDialogUtils has built a binding.
        inputPhoneBinding?.input?.setText(SpannableStringBuilder(str))
    }

    fun setOnButtonClickListener(onButtonClickListener: OnButtonClickListener?) {
        this.onButtonClickListener = onButtonClickListener
    }

    interface OnButtonClickListener {
        fun onPositiveClick(phone: String)
        fun onNegativeClick()
        fun onAddressBookClick()
    }
}
