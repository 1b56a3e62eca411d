/*
 * Shows a RecyclerView list of notification cards or, when the data list is empty, one placeholder
 * item whose animation and message depend on network state and notificationType. The caller hands
 * in a list with updateData, and each bind reads from that list. Edit mode is a shared flag read
 * at bind time: it shows or hides each card's checkbox and widens the date margin.
 * setCheckBoxAnimation slides and fades the checkboxes in or out. Taps and checkbox changes update
 * the item's read and selected flags and go to the click and select listeners.
 */
package com.heytap.familyguard.notification.adapter

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.TimeInterpolator
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.PathInterpolator
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.RecyclerView
import com.coui.appcompat.cardlist.COUICardListHelper
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.ScreenUtils
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationItemNoneViewBinding
import com.heytap.familyguard.notification.databinding.NotificationItemViewBinding
import com.heytap.familyguard.notification.interfa.IOnClickListener
import com.heytap.familyguard.notification.interfa.IOnSelectListener
import com.coui.appcompat.darkmode.DarkModeUtil.isNightMode
import ui.ViewUtils
import com.heytap.familyguard.common.R as CommonR

/**
 * notificationType picks the empty-state message: 0, 1 and 2 each map to a string, and any other
 * value leaves the text unchanged.
 */
class NotificationBaseAdapter(var context: Context, var notificationType: Int) : RecyclerView.Adapter<NotificationBaseAdapter.NotificationViewHolder>() {
    /**
     * An empty list is not an empty adapter: it makes getItemCount return 1 and getItemViewType
     * return NOTIFICATION_NONE, so the placeholder is shown.
     */
    private var data: List<NotificationDetail> = ArrayList()

    /**
     * Read when a card is bound, on each click and in the checkbox animation listener, so changing
     * it only affects cards that are rebound or animated afterwards.
     */
    var editMode = false
    var mOnClickListener: IOnClickListener? = null
    var onSelectListener: IOnSelectListener? = null
    val checkBoxMargin: Float by lazy {
        context.resources.getDimension(R.dimen.recyclerview_checkbox_margin)
    }
    /**
     * Same dimension as checkBoxMargin; it is the off-position translationX the checkbox slides
     * from when shown and back to when hidden.
     */
    private val mAnimationStartPos: Float by lazy {
        context.resources.getDimension(R.dimen.recyclerview_checkbox_margin)
    }
    private var mAnimationEndPos = 0F
    /**
     * Cubic curve with control points (0.3, 0) and (0.1, 1), so the checkbox moves quickly at
     * first and eases into its final position.
     */
    private val mPathInterpolator: TimeInterpolator = PathInterpolator(0.3f, 0f, 0.1f, 1f)
    private var dataSize = 0


    /**
     * Stops the placeholder animation while its view is off screen; onViewAttachedToWindow starts
     * it again.
     */
    override fun onViewDetachedFromWindow(holder: NotificationViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.notificationNoneViewBinding?.ivNoneNotification?.cancelAnimation()
    }

    override fun onViewAttachedToWindow(holder: NotificationViewHolder) {
        super.onViewAttachedToWindow(holder)
        OppoLog.i(TAG, "onViewAttachedToWindow")
        holder.notificationNoneViewBinding?.ivNoneNotification?.playAnimation()

    }

    /**
     * A non-empty payload skips the full bind and only recomputes the date margin for the current
     * editMode, so an edit-mode switch can refresh cards without rebinding their content or
     * listeners.
     */
    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            OppoLog.i(TAG, "onBindViewHolder payloads $position")
            val viewType = getItemViewType(position)
            when (viewType) {
                NOTIFICATION_NORMAL -> {
                    val detail = data[position]
                    val viewBinding = holder.notificationNormalViewBinding
                    viewBinding?.apply {
                        setDatePosition(tvDate)
                    }
                }
            }
        }
    }

    /**
     * Full bind: the placeholder when the list is empty, otherwise the card for data[position].
     */
    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        OppoLog.i(TAG, "onBindViewHolder type:$notificationType position:$position")
        val viewType = getItemViewType(position)
        when (viewType) {
            NOTIFICATION_NONE -> {
                bindNotificationNone(holder)
            }
            NOTIFICATION_NORMAL -> {
                // 数据绑定
                val detail = data[position]
                bindNotificationNormal(holder, detail, position)
            }
        }
    }

    /**
     * Connected: picks the night or light notification animation, sets the message for
     * notificationType and hides the tips line. Offline: picks the disconnection animation, sets
     * the no-network text and shows the check-network tip.
     */
    private fun bindNotificationNone(holder: NotificationViewHolder) {
        OppoLog.i(TAG, "bindNotificationNone")
        if (Utils.isNetWorkConnected(context)) {
            if (isNightMode(context)){
                holder.notificationNoneViewBinding?.ivNoneNotification?.setAnimation(R.raw.notifications_night)
            }else{
                holder.notificationNoneViewBinding?.ivNoneNotification?.setAnimation(R.raw.notifications_light)
            }

            when (notificationType) {
                0 -> {
                    holder.notificationNoneViewBinding?.tvNoneNotification?.text = context.resources.getString(R.string.none_guard_notification)
                }
                1 -> {
                    holder.notificationNoneViewBinding?.tvNoneNotification?.text = context.resources.getString(R.string.none_request_notification)
                }
                2 -> {
                    holder.notificationNoneViewBinding?.tvNoneNotification?.text = context.resources.getString(R.string.none_message_notification)
                }
            }
            holder.notificationNoneViewBinding?.tvTips?.visibility = View.GONE
        } else {
            if (isNightMode(context)){
                holder.notificationNoneViewBinding?.ivNoneNotification?.setAnimation(CommonR.raw.disconnection_night)
            }else{
                holder.notificationNoneViewBinding?.ivNoneNotification?.setAnimation(CommonR.raw.disconnection)

            }
            holder.notificationNoneViewBinding?.tvNoneNotification?.text = context.resources.getString(CommonR.string.common_no_network)
            holder.notificationNoneViewBinding?.tvTips?.visibility = View.VISIBLE
            holder.notificationNoneViewBinding?.tvTips?.text = context.resources.getString(CommonR.string.common_check_net_setting_tips)
        }
    }

    /**
     * Binds one card: it sets the data-binding variable, shows the checkbox only in edit mode,
     * fills the photo, name, date and summary, and attaches click and checkbox listeners that
     * close over this detail.
     */
    private fun bindNotificationNormal(holder: NotificationViewHolder, detail: NotificationDetail, position: Int) {
        val viewBinding = holder.notificationNormalViewBinding
        viewBinding?.apply {
            notificationDetail = detail
            OppoLog.d(TAG, "onBindViewHolder editMode $editMode")
            if (editMode) {
                cbSelect.visibility = View.VISIBLE
            } else {
                cbSelect.visibility = View.GONE
            }
            ViewUtils.applyViewState(holder.itemView, 0)
            // Date margin follows editMode here as well, so newly bound cards match cards
            // refreshed through the payload path.
            setDatePosition(tvDate)
            // For instructionType 162209 the card shows the launcher icon and a fixed title
            // instead of the sender's photo and name.
            if (detail.instructionType == 162209) {
                ivUserPhoto.setImageResource(CommonR.mipmap.ic_launcher_main)
                tvUserName.text = context.getString(R.string.notification_title_not_child_tips)
            } else {
                CommonImageLoader.loadImage(detail.userPhoto, ivUserPhoto)
                tvUserName.text = detail.userName
            }
            tvDate.text = detail.createDate
            tvDetail.text = detail.summaryData
            // card background depends on the item's position in the list
            COUICardListHelper.setItemCardBackground(root, COUICardListHelper.getPositionInGroup(itemCount, position))
            // Returns false when no click listener is set, so the long press is not consumed.
            root.setOnLongClickListener {
                OppoLog.i(TAG, "onLongClick ${detail.instructionId} ${detail.id }")
                mOnClickListener?.onLongClick(detail) ?: false
            }
            // Outside edit mode a tap marks the item read and forwards it. In edit mode it toggles
            // selected and reports 2 for selected or 0 for cleared, the same state codes the
            // checkbox listener passes on.
            root.setOnClickListener {
                if (!editMode) {
                    detail.read.set(true)
                    mOnClickListener?.onClick(detail)
                } else {
                    detail.selected.set(!detail.selected.get())
                    val state = if (detail.selected.get()) 2 else 0
                    onSelectListener?.onSelected(detail, state)
                }
            }
            // State 2 sets selected and 0 clears it. Any other state leaves selected unchanged but
            // is still passed to the select listener.
            cbSelect.setOnStateChangeListener { _, state ->
                when (state) {
                    2 -> {
                        detail.selected.set(true)
                    }
                    0 -> {
                        detail.selected.set(false)
                    }
                    else -> {
                    }
                }
                OppoLog.d(TAG, "bindNotificationNormal onStateChange $state")
                onSelectListener?.onSelected(detail, state)
            }
            // Applies the pending data-binding changes now, so the recycled view shows this item's
            // values right away and not the previous item's.
            executePendingBindings()
        }
    }

    /**
     * End margin is 60dp in edit mode and 24dp otherwise. The cast assumes tvDate sits in a
     * ConstraintLayout and throws if it does not.
     */
    private fun setDatePosition(tvDate: TextView) {
        if (editMode) {
            val layoutParams = tvDate.layoutParams
            val layout = layoutParams as ConstraintLayout.LayoutParams
            layout.marginEnd = ScreenUtils.dip2px(context, 60F)
            tvDate.layoutParams = layout
        } else {
            val layoutParams = tvDate.layoutParams
            val layout = layoutParams as ConstraintLayout.LayoutParams
            layout.marginEnd = ScreenUtils.dip2px(context, 24F)
            tvDate.layoutParams = layout
        }
    }

    /**
     * Runs for 300 ms, moving translationX between mAnimationStartPos and -mAnimationEndPos while
     * fading alpha between 0 and 1. Returns at once for placeholder holders, which have no card
     * binding.
     */
    fun setCheckBoxAnimation(show: Boolean, viewHolder: NotificationViewHolder) {
        val viewBinding = viewHolder.notificationNormalViewBinding
        val checkBox = viewBinding?.cbSelect ?: return
        var animatorX: ObjectAnimator? = null
        var animatorAlpha: ObjectAnimator? = null
        if (show) {
            animatorX = ObjectAnimator.ofFloat(checkBox, "translationX", mAnimationStartPos, -mAnimationEndPos)
            animatorAlpha = ObjectAnimator.ofFloat(checkBox, "alpha", 0f, 1f)
        } else {
            animatorX = ObjectAnimator.ofFloat(checkBox, "translationX", -mAnimationEndPos, mAnimationStartPos)
            animatorAlpha = ObjectAnimator.ofFloat(checkBox, "alpha", 1f, 0f)
        }
        val animatorSet = AnimatorSet()
        animatorSet.playTogether(animatorX, animatorAlpha)
        animatorSet.duration = 300
        animatorSet.interpolator = mPathInterpolator
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // Visibility follows editMode, not the show argument, so editMode should be set
                // before the call. When hiding, the checkbox stays visible while it fades and
                // becomes GONE only at the end.
                if (editMode) {
                    checkBox.visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                if (!editMode) {
                    checkBox.visibility = View.GONE
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animatorSet.start()
    }

    /**
     * Any viewType other than NOTIFICATION_NORMAL gets the placeholder layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        if (viewType == NOTIFICATION_NORMAL) {
            val binding: NotificationItemViewBinding = DataBindingUtil
                .inflate(LayoutInflater.from(context), R.layout.notification_item_view, parent, false)
            return NotificationViewHolder(binding)
        }
        val binding: NotificationItemNoneViewBinding = NotificationItemNoneViewBinding.inflate(LayoutInflater.from(context), parent, false)
        return NotificationViewHolder(binding)
    }

    /**
     * The position is ignored: the type depends only on whether the list is empty.
     */
    override fun getItemViewType(position: Int): Int {
        if (getDataSize() == 0) {
            return NOTIFICATION_NONE
        }
        return NOTIFICATION_NORMAL
    }

    fun getDataSize(): Int {
        return data.size
    }

    /**
     * Example: 0 items gives 1, the placeholder row; 5 items gives 5.
     */
    override fun getItemCount(): Int {
        return if (getDataSize() == 0) 1 else getDataSize()
    }

    fun setDataSize(dataSize: Int) {
        this.dataSize = dataSize
    }

    /**
     * Only swaps the list reference and does not notify the RecyclerView, so the caller has to
     * trigger the refresh.
     */
    fun updateData(data: List<NotificationDetail>) {
        this.data = data
    }

    /**
     * Exactly one of the two bindings is non-null, depending on which constructor built the
     * holder; binding code checks the one it needs with safe calls.
     */
    inner class NotificationViewHolder : RecyclerView.ViewHolder, COUIRecyclerView.ICOUIDividerDecorationInterface {
        var notificationNormalViewBinding: NotificationItemViewBinding? = null
        var notificationNoneViewBinding: NotificationItemNoneViewBinding? = null

        constructor(viewBinding: NotificationItemViewBinding) : super(viewBinding.root) {
            notificationNormalViewBinding = viewBinding
        }

        constructor(viewBinding: NotificationItemNoneViewBinding) : super(viewBinding.root) {
            notificationNoneViewBinding = viewBinding
        }

        /**
         * Hides the divider under the last row. Example: with 5 items, position 4 draws no
         * divider. If bindingAdapter is null, the count falls back to 1.
         */
        override fun drawDivider(): Boolean {
            val cnt = bindingAdapter?.itemCount ?: 1
            return cnt - 1 != bindingAdapterPosition
        }

        /**
         * Both insets come from dimension resources and are read on every call.
         */
        override fun getDividerStartInset(): Int {
            return context.resources.getDimensionPixelSize(R.dimen.notification_list_start_margin)
        }

        override fun getDividerEndInset(): Int {
            return context.resources.getDimensionPixelSize(R.dimen.notification_list_end_margin)
        }
    }

    /**
     * NOTIFICATION_NONE and NOTIFICATION_NORMAL are the view-type codes used by getItemViewType
     * and onCreateViewHolder.
     */
    companion object {
        const val NOTIFICATION_NONE = 0
        const val NOTIFICATION_NORMAL = 1
        const val TAG = "NotificationBaseAdapter"
        const val SCALE = 0.34f
    }


}
