/*
 * Bottom sheet for starting a share, built from the start-share panel layout with no drag-handle
 * drawable. Showing it focuses the text input and keeps the soft keyboard visible. It then records
 * the folding mode and a copy of the current configuration, which callers can read through the two
 * getters to compare with the state at a later time.
 */
package com.coloros.sharescreen.connecting.initiator.view

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.view.Window
import android.view.WindowManager
import android.widget.EditText
import com.coloros.sharescreen.common.utils.FoldStateUtil
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coloros.sharescreen.R.layout as LayoutIds
import com.coloros.sharescreen.R.id as ViewIds

internal class StartShareBottomSheetDialog(activity: Activity, theme: Int) : COUIBottomSheetDialog(activity, theme) {
    private var focusOnShow : Boolean = true
    private val context: Context = activity
    private var inputEditText: EditText? = null
    private var savedUiMode: Int = 0
    private lateinit var mPreConfiguration: Configuration

    init {
        val view = activity.layoutInflater.inflate(LayoutIds.start_share_bottom_panel, null)
        inputEditText = view.findViewById(ViewIds.startShareInput)
        setContentView(view)
        setPanelDragViewDrawable(null)
    }

    fun getSavedUiMode(): Int {
        return savedUiMode
    }

    /**
     * mPreConfiguration is lateinit and is set only in show, so calling this before the first show
     * throws UninitializedPropertyAccessException.
     */
    fun getPreConfiguration(): Configuration {
        return mPreConfiguration
    }

    override fun show() {

        super.show()
        if (focusOnShow) {
            inputEditText?.requestFocus()
            val window: Window? = getWindow()
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        }

        savedUiMode = FoldStateUtil.foldingMode
        val resource: Resources = context.getResources()
        // A copy is taken so that later changes to the resources' configuration object do not
        // alter this snapshot.
        mPreConfiguration = Configuration(resource.getConfiguration())
    }
}
