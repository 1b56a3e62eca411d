/*
 * Shows the fence-edit address search content inside a bottom-sheet panel whose parent is a
 * COUIBottomSheetDialogFragment. Building the view hides the drag handle, makes outside touches
 * dismiss the sheet, places the content fragment and installs a back-key listener. Each step that
 * needs the parent uses a safe cast, so it quietly does nothing if the panel is hosted elsewhere.
 */
package com.heytap.familyguard.map

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import com.coui.appcompat.theme.AttrColorUtil
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment

class FenceEditSearchAddressPanelFragment : COUIPanelFragment() {

    /**
     * Made once per panel instance and put into the content container by initContent.
     */
    private var secondPreference: FenceEditSearchAddressContentFragment =
        FenceEditSearchAddressContentFragment()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView(view: View) {
        super.initView(view)
        hideDragView()
        initOutSideViewClickListener()
        initContent()
        initOnBackKeyListener()
    }

    override fun onResume() {
        super.onResume()
        // Posted so the divider change runs after the current pending UI work, not during onResume
        // itself.
        draggableLinearLayout.post { draggableLinearLayout.setDividerVisibility(true) }
    }

    override fun onShow(isShow: Boolean?) {
        super.onShow(isShow)
        val dialog = (parentFragment as? COUIBottomSheetDialogFragment)?.dialog as? COUIBottomSheetDialog
        dialog?.setPanelBackgroundTintColor(
            AttrColorUtil.getAttrColor(context, com.coui.appcompat.R.attr.J)
        )
    }

    private fun initContent() {
        childFragmentManager.beginTransaction().replace(contentResId, secondPreference).commit()
    }

    private fun initOnBackKeyListener() {
        setDialogOnKeyListener(
            DialogInterface.OnKeyListener { _, keyCode, event ->
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Only the key-up half of a back press marks the parent sheet cancelable;
                    // key-down returns early.
                    if (event.action != KeyEvent.ACTION_UP) {
                        return@OnKeyListener false
                    }
                    (parentFragment as? COUIBottomSheetDialogFragment)?.isCancelable = true
                }
                // Returning false leaves the key unconsumed, so the dialog's normal back handling
                // still runs.
                false
            }
        )
    }

    private fun initOutSideViewClickListener() {
        setOutSideViewOnTouchListener(View.OnTouchListener { _, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_UP -> dismissPanel()
            }
            // Every outside touch is consumed, but only ACTION_UP dismisses, so a single tap
            // closes the sheet once.
            true
        })
    }

    fun dismissPanel() {
        (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
    }
}
