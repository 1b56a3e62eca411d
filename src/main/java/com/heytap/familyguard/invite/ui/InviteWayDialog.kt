/*
 * Presents the three invite ways (scan, input and share) as cards in a themed bottom sheet. Each
 * card tap reports to an optional listener and closes the sheet only when that listener returns
 * true. Scan and input taps log an invite_member event with invite_mode 0 and 1; share logs none.
 */
package com.heytap.familyguard.invite.ui

import com.coui.appcompat.theme.AttrColorUtil
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.coui.appcompat.panel.COUIBottomSheetDialog
import com.heytap.familyguard.account.databinding.DialogBottomSheetInviteBinding
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.statistics.StatUtil

class InviteWayDialog(context: Context) :
    COUIBottomSheetDialog(context, R.style.NavBottomSheetDialog) {
    /**
     * Inflated in a property initializer, which runs before the init block below that uses it.
     */
    private val binding = DialogBottomSheetInviteBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        contentView.setBackgroundColor(AttrColorUtil.getAttrColor(context, com.coui.appcompat.R.attr.e))
        // The sheet and its draggable container share one theme background colour, and the drag
        // handle gets a transparent drawable.
        dragableLinearLayout.setBackgroundColor(AttrColorUtil.getAttrColor(context, com.coui.appcompat.R.attr.e))
        dragableLinearLayout.setDragViewDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.normalBottomSheetToolbar.title =
            context.resources?.getString(com.heytap.familyguard.account.R.string.home_page_choose_mode_title).orEmpty()
        binding.normalBottomSheetToolbar.setIsTitleCenterStyle(true)
        binding.scanCard.setOnClickListener {
            StatUtil.onCommon(context, "2018201", "event_invite_member", hashMapOf("invite_mode" to "0"))
            if (listener?.onScanClick() == true) {
                dismiss()
            }
        }
        binding.inputCard.setOnClickListener {
            StatUtil.onCommon(context, "2018201", "event_invite_member", hashMapOf("invite_mode" to "1"))
            if (listener?.onInputClick() == true) {
                dismiss()
            }
        }
        binding.shareCard.setOnClickListener {
            if (listener?.onShareClick() == true) {
                dismiss()
            }
        }
    }

    /**
     * Each method returns true when the sheet should close after the tap.
     */
    interface OnPanelClickListener {
        fun onScanClick(): Boolean
        fun onInputClick(): Boolean
        fun onShareClick(): Boolean
    }

    /**
     * Assigned after init runs; the card lambdas read it only when a card is tapped.
     */
    private var listener: OnPanelClickListener? = null

    fun setOnclickListener(listener: OnPanelClickListener) {
        this.listener = listener
    }
}
