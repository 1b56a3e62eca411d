/*
 * Embeds a settings dialog fragment in a COUI bottom-sheet panel and tells the view model shared
 * with the host activity when editing is done. initView installs the back-key and outside-touch
 * listeners, hides the drag handle, fetches DorreTraViewModel from the activity scope and puts the
 * child fragment into the panel's content container. Both listeners only set editComplete to true,
 * so any observer of that value decides what finishing means.
 */
package com.heytap.familyguard.dorretra.ui

import com.coui.appcompat.theme.AttrColorUtil
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment
import com.heytap.familyguard.dorretra.core.DorreTraViewModel
import com.coloros.timemanagement.R.attr as ColorTokens

class DorreTraSettingPanelFragment : COUIPanelFragment() {

    private lateinit var childFragment: DorreTraSettingDialogFragment
    private lateinit var viewModel: DorreTraViewModel

    override fun initView(view: View?) {
        super.initView(view)
        initOutSideViewClickListener()
        initOnBackKeyListener()

        hideDragView()

        viewModel = ViewModelProvider(requireActivity()).get(DorreTraViewModel::class.java)
        childFragment = DorreTraSettingDialogFragment()

        // contentResId!! throws if the panel has no content container. commitAllowingStateLoss
        // lets the replace go through even after the host's state was saved.
        childFragmentManager.beginTransaction().replace(contentResId!!, childFragment)
            .commitAllowingStateLoss()
    }

    override fun onShow(show: Boolean?) {
        super.onShow(show)
        ((parentFragment as? COUIBottomSheetDialogFragment)?.dialog as? COUIBottomSheetDialog)?.apply {
            setPanelBackgroundTintColor(
                AttrColorUtil.getAttrColor(
                    context,
                    ColorTokens.panelBackground
                )
            )
            setNavColor(AttrColorUtil.getAttrColor(context, ColorTokens.panelBackground))
        }
    }

    private fun initOnBackKeyListener() {
        setDialogOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event?.action == KeyEvent.ACTION_UP) {
                viewModel.editComplete.value = true
            }
            // Returning false leaves the key unconsumed, so the dialog still runs its normal back
            // handling after editComplete is set.
            false
        })
    }

    private fun initOutSideViewClickListener() {
        setOutSideViewOnTouchListener(View.OnTouchListener { _, event ->
            val action = event.actionMasked

            if (action == MotionEvent.ACTION_UP) {
                viewModel.editComplete.value = true
            }

            // Returning true consumes every outside touch, so only ACTION_UP has an effect and
            // down and move events are swallowed.
            true
        })
    }

}
