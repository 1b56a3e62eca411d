/*
 * Wraps a COUI edit text in a phone-number field whose look and behaviour come from the
 * EditPhonePreference XML attributes. The init block reads those attributes, inflates one of two
 * layouts, and applies hint, text, single-line, length limit and phone input type to the inner
 * editor before attaching listeners. Error-state changes, text changes and taps on the address
 * book icon are each forwarded to a helper interface that the host sets afterwards. Until a helper
 * is set, those events are dropped. editPhoneNumber returns the current text with brackets,
 * dashes, spaces and dots removed.
 */
package com.heytap.familyguard.common.widget

import android.content.Context
import android.content.res.TypedArray
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.Keep
import com.coui.appcompat.edittext.COUIEditText
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.log.OppoLog
import com.platform.usercenter.tools.ui.DisplayUtil

@Suppress("SameParameterValue")
class EditPhoneView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private var mSingleLine = false
    private var mMaxLength = 0
    private var mHint: String? = null
    private var mText: String? = null
    private var mTitle: String? = null
    /**
     * Defaults to true, matching the attribute default in initAttrs, so error handling is on
     * unless the XML turns it off.
     */
    private var mErrorState = true
    var editText: COUIEditText? = null
        private set
    private var addressBookButton: ImageView? = null
    private var mHasAddressBookButton = false
    private var mErrorMessageHelper: ErrorMessageHelper? = null
    private var mTextChangedHelper: TextChangedHelper? = null
    private var onAddressBookClickHelper: OnAddressBookClickHelper? = null
    private var buttonLayout: LinearLayout? = null
    private var mNoLine = false

    /**
     * initAttrs must run before inflation: mNoLine chooses the layout, and the other fields it
     * fills are applied to the views found below.
     */
    init {
        initAttrs(context, attrs)
        if(mNoLine){
            OppoLog.d(TAG + mNoLine + NO_LINE_VALUE)
            LayoutInflater.from(context).inflate(R.layout.activity_edit_text_no_line, this, true)
        } else {
            LayoutInflater.from(context).inflate(R.layout.activity_edit_text, this, true)
        }
        // Each lookup yields null if the chosen layout lacks that id, which is why every view
        // field is nullable and used through safe calls.
        buttonLayout = this.findViewById(R.id.button_layout)
        editText = findViewById(R.id.et_line_4)
        addressBookButton = this.findViewById(R.id.iv_address_book)
        val tvTitle = this.findViewById<TextView>(R.id.tv_title)
        if (tvTitle != null) {
            tvTitle.text = mTitle
        }
        if (mHint != null) {
            setHint(mHint!!)
        }
        editText?.let {
            if (mText != null) {
                it.setText(mText)
            }
            // Stops the IME from taking over the whole screen in landscape, so the field stays
            // visible while typing.
            it.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN
            if (mSingleLine) {
                it.setSingleLine()
            }
            // Zero or a negative value means no limit; this assignment replaces any filters the
            // editor already had.
            if (mMaxLength > 0) {
                it.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(mMaxLength))
            }
            // Asks the scrolling parent not to intercept this gesture so it reaches the editor;
            // returning false lets the editor still handle the touch itself.
            it.setOnTouchListener { v, _ ->
                v.parent.requestDisallowInterceptTouchEvent(true)
                false
            }
        }
        bindTextError(editText)
        bindTextWatcher(editText)

        // Registered even when the icon stays hidden; a click does nothing until
        // setOnAddressBookClickHelper is called.
        addressBookButton?.setOnClickListener {
            onAddressBookClickHelper?.onClick()
        }

        // With the address book icon shown, the keyboard switches to the phone layout and the
        // editor's end padding is widened so typed text does not run under the icon.
        if (mHasAddressBookButton) {
            editText?.inputType = InputType.TYPE_CLASS_PHONE
            addressBookButton?.visibility = View.VISIBLE
            setEditTextPadding()
        }

        if (mErrorState) {
            setErrorEnable()
        }
    }

    private fun initAttrs(context: Context?, attrs: AttributeSet?) {
        context?:return
        // Only the EditPhonePreference set is read, without default style arguments, so values
        // come from the XML tag and the theme.
        val array: TypedArray? = context.obtainStyledAttributes(attrs, R.styleable.EditPhonePreference)
        array ?: return
        mHint = array.getString(R.styleable.EditPhonePreference_editTextHint)
        mErrorState = array.getBoolean(R.styleable.EditPhonePreference_errorStateVisible, true)
        mSingleLine = array.getBoolean(R.styleable.EditPhonePreference_editTextSingleLine, false)
        mMaxLength = array.getInteger(R.styleable.EditPhonePreference_editTextMaxLength, 0)
        mHasAddressBookButton =
            array.getBoolean(R.styleable.EditPhonePreference_hasAddressBookButton, false)
        mTitle = array.getString(R.styleable.EditPhonePreference_editTextTitle)
        mNoLine = array.getBoolean(R.styleable.EditPhonePreference_noLine, false)
        array.recycle()
    }

    private fun setEditTextPadding() {
        // Posted so the button layout has been measured first, since its width is 0 before layout.
        // Example: a 120 px button at density 3 gives 120 + 24 = 144 px end padding, while a width
        // of 0 sets end padding to 0.
        editText?.post {
            val buttonWidth = buttonLayout?.width ?: 0
            val addRight = if (buttonWidth > 0) {
                buttonWidth + DisplayUtil.dp2px(editText?.context, DELETE_BTN_PADDING_END)
            } else {
                buttonWidth
            }
            editText?.setPaddingRelative(
                editText!!.paddingStart,
                editText!!.paddingTop,
                addRight,
                editText!!.paddingBottom
            )
        }
    }

    /**
     * Adds a listener that turns on select-all-on-focus while in error, so refocusing the field
     * selects the rejected text for replacement.
     */
    private fun setErrorEnable() {
        editText?.let {
            bindTextError(it)
            it.addOnErrorStateChangedListener(object : COUIEditText.OnErrorStateChangedListener {
                override fun onErrorStateChanged(isErrorState: Boolean) {
                    it.setSelectAllOnFocus(isErrorState)
                }

                override fun onErrorStateChangeAnimationEnd(isAnimationEnd: Boolean) {

                }
            })
        }
    }

    /**
     * 获取去掉没用字符的手机号码
     */
    fun getPhoneNumber(content: String): String {
        // Removes each separator in turn: "(010) 123-4567" loses the brackets, then the dash, then
        // the space, giving "0101234567". Digits and any other characters, such as a leading plus,
        // are kept.
        return content.replace(NUMBER_LEFT_BRACKET, "")
            .replace(NUMBER_RIGHT_BRACKET, "").replace(NUMBER_DELIMITERS, "")
            .replace(" ", "").replace(".", "")
    }

    fun setText(editable: Editable?) {
        // Also stored in mText as a string copy of what was passed in.
        mText = editable.toString()
        editText?.setText(editable)
    }

    private fun bindTextError(text: COUIEditText?) {
        text ?: return
        text.addOnErrorStateChangedListener(object : COUIEditText.OnErrorStateChangedListener {
            override fun onErrorStateChanged(isErrorState: Boolean) {
                // Called on every error state change; nothing happens until setErrorMessageHelper
                // supplies a helper.
                mErrorMessageHelper?.setErrorMsgHelper(isErrorState)
            }

            override fun onErrorStateChangeAnimationEnd(isAnimationEnd: Boolean) {

            }
        })
    }

    private fun bindTextWatcher(text: COUIEditText?) {
        text?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Only afterTextChanged is forwarded, so the helper sees the finished text once per
            // edit.
            override fun afterTextChanged(s: Editable?) {
                mTextChangedHelper?.onTextChanged(s)
            }

        })
    }

    fun setErrorMessageHelper(errorMessageHelper: ErrorMessageHelper) {
        mErrorMessageHelper = errorMessageHelper
    }

    fun setOnAddressBookClickHelper(helper: OnAddressBookClickHelper) {
        onAddressBookClickHelper = helper
    }

    private fun setHint(hint: String) {
        editText?.hint = hint
    }

    val editPhoneNumber: String
        get() {
            // Same cleanup as getPhoneNumber, applied to the text currently in the editor.
            return getPhoneNumber(editText?.text.toString())
        }

    fun setTextChangedHelper(helper: TextChangedHelper) {
        mTextChangedHelper = helper
    }

    interface ErrorMessageHelper {
        fun setErrorMsgHelper(isErrorState: Boolean)
    }

    interface TextChangedHelper {
        fun onTextChanged(s: Editable?)
    }

    /**
     * Declared as a fun interface so callers can pass a lambda to setOnAddressBookClickHelper.
     */
    fun interface OnAddressBookClickHelper {
        fun onClick()
    }

    @Keep
    companion object {
        /**
         * Extra end padding in dp, added beside the address book button.
         */
        private const val DELETE_BTN_PADDING_END = 8
        private const val NUMBER_LEFT_BRACKET = "("
        private const val NUMBER_RIGHT_BRACKET = ")"
        private const val NUMBER_DELIMITERS = "-"
        private const val NO_LINE_VALUE = 3
        private const val TAG = "EditPhoneView"
    }
}
