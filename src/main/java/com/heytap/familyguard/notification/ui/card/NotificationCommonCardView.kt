/*
 * A base card view for notification details, with an optional custom body supplied by subclasses.
 * It inflates a common layout with refuse and agree buttons, rounds the outer content's corners
 * and sends button taps to the listener. Construction calls initView, which asks the overridable
 * inflateContentView and generateContentViewParams for the body. Subclass overrides of these
 * therefore run before the subclass's own property initializers. updateData then fills the date
 * and photo and, unless autoEnableButton returns false, turns instructionStatus into one of the
 * button states of enableButton.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.graphics.Outline
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.LinearLayout
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.DateTimeUtils
import com.heytap.familyguard.common.utils.ScreenUtils
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailCommonCardBinding
import com.heytap.familyguard.notification.interfa.INotificationDetailListener

open class NotificationCommonCardView : LinearLayout {
    /**
     * Assigned in initView, so a subclass that overrides initView without calling super must
     * assign it before any other member reads it.
     */
    lateinit var binding: NotificationDetailCommonCardBinding
    /**
     * While null, button taps do nothing after the duplicate-click check.
     */
    var notificationDetailListener: INotificationDetailListener? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * The other two constructors delegate here, so each construction path inflates the layout
     * exactly once.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView(context)
    }

    open fun initView(context: Context) {
        binding = NotificationDetailCommonCardBinding.inflate(LayoutInflater.from(context), this, true)
        binding.btnRefuse.setOnClickListener {
            // Taps that Utils.isDuplicateClick reports as repeats are dropped before they reach
            // the listener.
            if (Utils.isDuplicateClick()) { return@setOnClickListener }
            notificationDetailListener?.onButtonClick(BUTTON_REFUSE)
        }
        binding.btnAgree.setOnClickListener {
            if (Utils.isDuplicateClick()) { return@setOnClickListener }
            notificationDetailListener?.onButtonClick(BUTTON_AGREE)
        }
        // The outline reads the view's current width and height each time it is asked for, so the
        // rounded clip follows size changes; RADIUS_DP is converted from dp to pixels here.
        binding.llParentContent?.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                view?.let { outline?.setRoundRect(0, 0, it.width, it.height, ScreenUtils.dip2pxFloat(context, RADIUS_DP)) }
            }
        }
        binding.llParentContent?.clipToOutline = true
        val inflater = LayoutInflater.from(context)
        // A null body hides the content container entirely instead of leaving it empty.
        var view = inflateContentView(inflater)
        if (view != null) {
            val lp = generateContentViewParams()
            binding.content.addView(view, lp)
            requestLayout()
        } else {
            binding.content.visibility = View.GONE
        }
    }

    open fun inflateContentView(layoutInflater: LayoutInflater): View? {
        return null
    }

    open fun generateContentViewParams(): ViewGroup.LayoutParams {
        return ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    open fun updateData(notificationDetail: NotificationDetail) {
        // A createTime of 0 counts as no time; INVISIBLE still keeps the date's space in the
        // layout.
        if (notificationDetail.createTime == 0L) {
            binding.tvDate.visibility = View.INVISIBLE
        } else {
            binding.tvDate.visibility = View.VISIBLE
            binding.tvDate.text = DateTimeUtils.formatShortTimeByDateFormat(
                    notificationDetail.createTime)
        }
        // With an empty photo no load is made, so the image view keeps whatever it showed before.
        if (notificationDetail.userPhoto.isNotEmpty()) {
            val imageLoader = CommonImageLoader.loadImage(notificationDetail.userPhoto)
            imageLoader.into(binding.ivUserPhoto)
        }
        if (autoEnableButton()) {
            updateButtonStatus(notificationDetail)
        }
    }

    open fun autoEnableButton(): Boolean {
        return true
    }

    /**
     * States are 0 for refused, 1 for agreed, 2 for both disabled, 3 for both active with a
     * divider, 4 for no buttons with the empty view, 5 for agree only, and 6 for expired; any
     * other value changes nothing. Each branch sets only the views it names. Properties it leaves
     * alone keep values from earlier calls; for example, state 2 keeps the previous divider
     * visibility and button texts.
     */
    fun enableButton(enableType: Int) {
        when (enableType) {
            0 -> {
                binding.llButton.visibility = View.VISIBLE
                binding.emptyView.visibility = View.GONE
                binding.dividerLine.visibility = View.GONE
                binding.btnAgree.visibility = View.GONE
                binding.btnRefuse.visibility = View.VISIBLE
                binding.btnRefuse.isEnabled = false
                binding.btnRefuse.text = resources.getString(R.string.notification_refused)
            }
            1 -> {
                binding.llButton.visibility = View.VISIBLE
                binding.emptyView.visibility = View.GONE
                binding.dividerLine.visibility = View.GONE
                binding.btnRefuse.visibility = View.GONE
                binding.btnAgree.isEnabled = false
                binding.btnAgree.visibility = View.VISIBLE
                binding.btnAgree.text = resources.getString(R.string.notification_agreed)
            }
            2 -> {
                binding.llButton.visibility = View.VISIBLE
                binding.emptyView.visibility = View.GONE
                binding.btnAgree.visibility = View.VISIBLE
                binding.btnRefuse.visibility = View.VISIBLE
                binding.btnAgree.isEnabled = false
                binding.btnRefuse.isEnabled = false
            }
            3 -> {
                binding.llButton.visibility = View.VISIBLE
                binding.emptyView.visibility = View.GONE
                binding.dividerLine.visibility = View.VISIBLE
                binding.btnAgree.visibility = View.VISIBLE
                binding.btnRefuse.visibility = View.VISIBLE
                binding.btnAgree.isEnabled = true
                binding.btnRefuse.isEnabled = true
            }
            4 -> {
                binding.llButton.visibility = View.GONE
                binding.emptyView.visibility = View.VISIBLE
                //no button, don't show anything
            }
            5 -> {
                binding.llButton.visibility = View.VISIBLE
                binding.emptyView.visibility = View.GONE
                binding.dividerLine.visibility = View.GONE
                binding.btnRefuse.visibility = View.GONE
                binding.btnAgree.isEnabled = true
            }
            6 -> {
                binding.llButton.visibility = View.VISIBLE
                binding.emptyView.visibility = View.GONE
                binding.dividerLine.visibility = View.GONE
                binding.btnAgree.visibility = View.GONE
                binding.btnRefuse.text = context.getString(R.string.expired_for_notification)
                binding.btnRefuse.isEnabled = false
            }
            else -> {}
        }
    }

    private fun updateButtonStatus(notificationDetail: NotificationDetail) {
        OppoLog.i(TAG, "notificationDetail instruction:${notificationDetail.instructionId} " +
                "${notificationDetail.instructionType} ${notificationDetail.instructionStatus}")
        // maps the instruction status to a button state of enableButton
        when (notificationDetail.instructionStatus) {
            5 -> {
                enableButton(0)
            }
            6 -> {
                enableButton(1)
            }
            7, 8 -> {
                enableButton(2)
            }
            else -> {
                enableButton(3)
            }
        }
    }

    open fun updateExtraData(data: Any?) {

    }

    /**
     * subType is dropped and the call goes to the single-argument version.
     */
    open fun onButtonClick(type: Int, subType: Int) {
        onButtonClick(type)
    }

    /**
     * Empty by default; the click listeners set in initView call notificationDetailListener
     * directly, not this method.
     */
    open fun onButtonClick(type: Int) {
    }

    open fun onSaveInstanceState(outState: Bundle) {
    }

    /**
     * Has the same effect as assigning notificationDetailListener directly.
     */
    fun setListener(l: INotificationDetailListener?) {
        notificationDetailListener = l
    }

    companion object {
        const val TAG = "NotificationCommonCardView"
        /**
         * These are the values passed to onButtonClick of the listener by the refuse and agree
         * buttons.
         */
        const val BUTTON_REFUSE = 0
        const val BUTTON_AGREE = 1
        const val RADIUS_DP = 16f
    }
}
