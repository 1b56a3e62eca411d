/*
 * Shows the panel content of a COUI bottom sheet that writes a new leave message, hosting a
 * LeaveMessageNewFragment as a child. initView sets up a toolbar with cancel and save, reuses or
 * creates the child fragment, and places it in the content container with receiverUserId and
 * familyId taken from the arguments. Save forwards to the child's sendData unless sell mode is
 * active. Cancel and any tap outside the panel both go through dismissPanel, which also resets the
 * shared view model. onShow tints the panel background and navigation bar with one theme color.
 */
package com.heytap.familyguard.leavemessage.ui.activity

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.View.OnTouchListener
import androidx.fragment.app.activityViewModels
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.coui.appcompat.panel.COUIBottomSheetDialogFragment
import com.coui.appcompat.panel.COUIPanelFragment
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.common.widget.setCOUITopButtonBar
import com.heytap.familyguard.leavemessage.R
import com.heytap.familyguard.leavemessage.model.LeaveMessageViewModel

class BottomSheetFragment : COUIPanelFragment() {
    companion object {
        private const val TAG = "BottomSheetFragment"
        private const val TAG_FRAGMENT = "message_panel"
    }

    private var secondPreference: LeaveMessageNewFragment? = null
    var receiverUserId: String? = ""
    var familyId: Long? = 0L
    /**
     * Scoped to the host activity, so it outlives this panel and is shared with other fragments of
     * that activity.
     */
    val mViewModel: LeaveMessageViewModel by activityViewModels()

    override fun onShow(stateChange: Boolean?) {
        super.onShow(stateChange)
        val bottomSheetDialog = (parentFragment as? COUIBottomSheetDialogFragment)?.dialog
        if (bottomSheetDialog is COUIBottomSheetDialog) {
            val backgroundColorAttr = com.coui.appcompat.R.attr.c
            bottomSheetDialog.setPanelBackgroundTintColor(
                com.coui.appcompat.theme.AttrColorUtil.getAttrColor(bottomSheetDialog.context, backgroundColorAttr)
            )
            bottomSheetDialog.setNavColor(com.coui.appcompat.theme.AttrColorUtil.getAttrColor(bottomSheetDialog.context, backgroundColorAttr))
        }
    }

    override fun initView(view: View) {
        Log.d(TAG, "initView")
        initToolbar()
        // Looking the fragment up by tag first reuses an instance the child manager already holds
        // instead of adding a second one.
        secondPreference = childFragmentManager.findFragmentByTag(TAG_FRAGMENT)
            as? LeaveMessageNewFragment ?: LeaveMessageNewFragment()

        hideDragView()
        initOutSideViewClickListener()
        initContent()
    }

    private fun initContent() {
        receiverUserId = arguments?.getString("receiverUserId")
        // Bundle.getLong gives 0L for a missing key, so familyId is null only when there are no
        // arguments at all.
        familyId = arguments?.getLong("familyId")
        secondPreference?.let {
            // A missing receiver id reaches the child as an empty string.
            it.receiverUserId = receiverUserId ?: ""
            it.familyId = familyId
            val contentId = contentResId
            // The tag is the one the lookup in initView searches for.
            childFragmentManager.beginTransaction().replace(contentId,it, TAG_FRAGMENT).commit()
        }
    }

    private fun initToolbar() {
        val panelToolbar = toolbar
        panelToolbar.visibility = View.VISIBLE
        panelToolbar.setCOUITopButtonBar(
            panelToolbar.context.getString(R.string.add_matter_title),
            {
                dismissPanel()
            },
            {
                // In sell mode a toast is shown in place of sending, and the panel stays open.
                if(SellModeUtil.isSellMode(panelToolbar.context)) {
                    CancelPrevToast.toast(
                        panelToolbar.context,
                        com.heytap.familyguard.common.R.string.demo_model_message
                    )
                    return@setCOUITopButtonBar
                }
                secondPreference?.sendData()
            }
        )
        // The save item starts disabled, so it cannot call sendData from the toolbar until it is
        // enabled again.
        panelToolbar.menu.findItem(com.heytap.familyguard.common.R.id.save).isEnabled = false
        panelToolbar.setIsTitleCenterStyle(true)
    }

    fun dismissPanel() {
        (parentFragment as? COUIBottomSheetDialogFragment)?.dismiss()
        // The activity-scoped view model keeps its state after the panel closes, so the draft is
        // cleared and this fragment's observers of createMessageCode are dropped here.
        mViewModel.clearMessage()
        mViewModel.createMessageCode.removeObservers(this)
    }

    private fun initOutSideViewClickListener() {
        setOutSideViewOnTouchListener(OnTouchListener { view: View?, motionEvent: MotionEvent ->
            when (motionEvent.actionMasked) {
                // Only the finger lifting off dismisses the panel; down and move events do
                // nothing.
                MotionEvent.ACTION_UP -> {
                    dismissPanel()
                }
            }
            // Returning true consumes every outside touch, so none of them reach the views behind
            // the panel.
            true
        })
    }
}
