/*
 * Shows a list of NoteInfoVO items in a RecyclerView and reports taps, long presses and selection
 * changes to the listeners that callers set. updateData replaces the list and rebinds every row.
 * onCreateViewHolder inflates one of two bindings, and onBindViewHolder fills a normal row from
 * its item and wires its click and checkbox handlers. Selection is kept in each item's own
 * selected field, and editMode is read both at bind time and when a click happens. A partial bind
 * with a payload only refreshes checkbox visibility.
 */
package com.heytap.familyguard.leavemessage.ui.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.coui.appcompat.darkmode.DarkModeUtil

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.log.sensitive.toSensitiveLog
import com.heytap.familyguard.common.utils.DateTimeUtils
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.leavemessage.R
import com.heytap.familyguard.leavemessage.databinding.LeaveMessageItemNoneViewBinding
import com.heytap.familyguard.leavemessage.databinding.LeaveMessageItemViewBinding
import com.heytap.familyguard.leavemessage.hepler.OppoDateUtils
import com.heytap.familyguard.leavemessage.interfa.IOnClickListener
import com.heytap.familyguard.leavemessage.interfa.IOnSelectListener
import com.heytap.familyguard.leavemessage.network.bean.NoteInfoVO

import androidx.annotation.Keep

class LeaveMessageBaseAdapter(context: Context) : RecyclerView.Adapter<LeaveMessageBaseAdapter.LeaveMessageViewHolder>() {

    @Keep
    companion object {
        const val TAG = "LeaveMessageBaseAdapter"
        const val LEAVE_MESSAGE_NONE = 0
        const val LEAVE_MESSAGE_NORMAL = 1
    }

    /**
     * After changing this, notify with a non-empty payload so the partial bind shows or hides
     * every checkbox without rebinding the rest of each row.
     */
    var editMode: Boolean = false
    var mOnClickListener: IOnClickListener? = null
    var onSelectListener: IOnSelectListener? = null

    var context: Context = context
    /**
     * The adapter owns this list. updateData copies the caller's element references into it, so
     * later changes to the caller's list don't reach the adapter.
     */
    private var data: MutableList<NoteInfoVO> = mutableListOf()

    // The getter always reports the current list size; the setter only stores the value.
    var dataSize: Int = 0
        get() = data.size

    override fun getItemCount(): Int {
        OppoLog.i(TAG, "getItemCount ${data.size}")
        return data.size
    }

    /**
     * The old items are cleared before the new ones are added. An empty argument leaves zero rows,
     * and notifyDataSetChanged then rebinds every visible row.
     */
    fun updateData(data: List<NoteInfoVO>) {
        if (this.data != null) this.data.clear()
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * When viewType is LEAVE_MESSAGE_NORMAL the item layout is inflated through DataBindingUtil.
     * Any other value gets the empty-state binding. Each holder constructor sets exactly one of
     * the two bindings.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LeaveMessageViewHolder {
        OppoLog.i(TAG, "onCreateViewHolder")
        return if (viewType == LEAVE_MESSAGE_NORMAL) {
            val binding = DataBindingUtil.inflate<LeaveMessageItemViewBinding>(
                LayoutInflater.from(context),
                R.layout.leave_message_item_view,
                parent,
                false
            )
            LeaveMessageViewHolder(binding)
        } else {
            val binding = LeaveMessageItemNoneViewBinding.inflate(LayoutInflater.from(context), parent, false)
            LeaveMessageViewHolder(binding)
        }
    }

    /**
     * Only empty-state holders carry a none binding, so for normal rows this safe-call chain does
     * nothing. The animation plays only while the view is attached.
     */
    override fun onViewAttachedToWindow(holder: LeaveMessageViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.leaveMessageNoneViewBinding?.ivNoneLeaveMessage?.playAnimation()
    }

    override fun onViewDetachedFromWindow(holder: LeaveMessageViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.leaveMessageNoneViewBinding?.ivNoneLeaveMessage?.cancelAnimation()
    }

    override fun onBindViewHolder(holder: LeaveMessageViewHolder, position: Int) {
        OppoLog.i(TAG, "onBindViewHolder $position")
        if (getItemViewType(position) == LEAVE_MESSAGE_NORMAL) {
            val vo = data[position]
            val leaveMessageBinding = holder.leaveMessageNormalViewBinding
            leaveMessageBinding?.let {
                it.noteInfoVO = vo
                val contentLayout = it.contentLayout
                // The checkbox is visible only in edit mode. The payload bind below applies the
                // same rule.
                if (editMode) {
                    it.cbSelect.visibility = View.VISIBLE
                } else {
                    it.cbSelect.visibility = View.GONE
                }
                // When repeatFrequency is 6 the reminder line is hidden. Otherwise its text comes
                // from OppoDateUtils.
                if (vo.repeatFrequency == 6) {
                    it.leaveMessageReminder.visibility = View.GONE
                } else {
                    it.leaveMessageReminder.visibility = View.VISIBLE
                    it.leaveMessageReminder.text = OppoDateUtils.getReminderTime(context, vo)
                }
                // A nonzero endTime shows the prefix plus a slash-formatted date. With endTime 0,
                // repeatFrequency 0 or 6 hides the line, and any other value shows the prefix plus
                // the "never" string.
                if (vo.endTime != 0L) {
                    it.leaveMessageEndReminder.visibility = View.VISIBLE
                    val endReminder = DateTimeUtils.formatSlashYMD(vo.endTime)
                    it.leaveMessageEndReminder.text = context.getString(R.string.end_reminder) + endReminder
                } else {
                    if (vo.repeatFrequency == 0 || vo.repeatFrequency == 6) {
                        it.leaveMessageEndReminder.visibility = View.GONE
                    } else {
                        it.leaveMessageEndReminder.text = context.getString(R.string.end_reminder) + context.getString(R.string.end_repeat_never)
                        it.leaveMessageEndReminder.visibility = View.VISIBLE
                    }
                }
                // The handler returns the listener's result. With no listener set it returns
                // false, so the long press is not consumed.
                it.root.setOnLongClickListener setOnLongClickListener@{
                    OppoLog.i(TAG, "onLongClick ${vo.toString().toSensitiveLog()}")
                     mOnClickListener?.onLongClick(vo) ?: false
                }
                // In edit mode a tap flips selected and maps true to 2 and false to 0. For
                // example, tapping an unselected item selects it and reports state 2. Outside edit
                // mode the tap goes to onClick instead.
                it.root.setOnClickListener {
                    if (editMode) {
                        vo.selected.set(vo.selected.get().not())
                        val selectState = if (vo.selected.get()) {
                            2
                        } else {
                            0
                        }
                        contentLayout.setChecked(vo.selected.get())
                        onSelectListener?.onSelected(vo, selectState)
                    } else {
                        mOnClickListener?.onClick(vo)
                    }
                }

                // State 2 selects the item and 0 deselects it. Any other state leaves selected as
                // it was, but the layout is still re-synced and the state is still reported.
                it.cbSelect.setOnStateChangeListener { _, state ->
                    when (state) {
                        2 -> {
                            vo.selected.set(true)
                        }
                        0 -> {
                            vo.selected.set(false)
                        }
                    }
                    it.contentLayout.setChecked(vo.selected.get())
                    OppoLog.d(TAG, "onBindViewHolder onStateChange $state")
                    onSelectListener?.onSelected(vo, state)
                }
                // Applies the binding to noteInfoVO at once, so a recycled row doesn't keep
                // showing the previous item's values until the next frame.
                it.executePendingBindings()
            }
        } else {
            // 如果没有网络 弹出动画加小字提示
            if (!Utils.isNetWorkConnected(context)) {
                // Without a network connection, a disconnection animation is chosen to match night
                // mode, and a tips line is shown.
                if (DarkModeUtil.isNightMode(context)) {
                    holder.leaveMessageNoneViewBinding?.ivNoneLeaveMessage?.setAnimation(com.heytap.familyguard.common.R.raw.disconnection_night)
                } else {
                    holder.leaveMessageNoneViewBinding?.ivNoneLeaveMessage?.setAnimation(com.heytap.familyguard.common.R.raw.disconnection)
                }
                // These resources come from the common module's R, not this module's R.
                holder.leaveMessageNoneViewBinding?.tvNoneLeaveMessage?.text = context.resources.getString(com.heytap.familyguard.common.R.string.common_no_network)
                holder.leaveMessageNoneViewBinding?.tvTips?.visibility = View.VISIBLE
                holder.leaveMessageNoneViewBinding?.tvTips?.text = context.resources.getString(com.heytap.familyguard.common.R.string.common_check_net_setting_tips)
            } else {
                // With a network connection, the empty-message animation and text are used and the
                // tips line is hidden.
                if (DarkModeUtil.isNightMode(context)) {
                    holder.leaveMessageNoneViewBinding?.ivNoneLeaveMessage?.setAnimation(R.raw.no_leave_message_result_night)
                } else {
                    holder.leaveMessageNoneViewBinding?.ivNoneLeaveMessage?.setAnimation(R.raw.no_leave_message_result)
                }
                holder.leaveMessageNoneViewBinding?.tvNoneLeaveMessage?.text = context.resources.getString(R.string.no_send_leave_message)
                holder.leaveMessageNoneViewBinding?.tvTips?.visibility = View.GONE
            }
        }
    }

    /**
     * A non-empty payload skips the full bind and only sets checkbox visibility from editMode.
     * Empty-state holders have no normal binding, so for them nothing changes.
     */
    override fun onBindViewHolder(holder: LeaveMessageViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            val checkBox = holder.leaveMessageNormalViewBinding?.cbSelect
            checkBox?.visibility = if (editMode) View.VISIBLE else View.GONE
        }
    }

    /**
     * Every position is reported as LEAVE_MESSAGE_NORMAL, so onBindViewHolder always indexes data
     * at that position.
     */
    override fun getItemViewType(position: Int): Int = LEAVE_MESSAGE_NORMAL


    /**
     * Wraps whichever binding it was built with. The other binding field stays null, and callers
     * tell the two row kinds apart by that null.
     */
    @Keep
    inner class LeaveMessageViewHolder : RecyclerView.ViewHolder {
        var leaveMessageNoneViewBinding: LeaveMessageItemNoneViewBinding? = null
        var leaveMessageNormalViewBinding: LeaveMessageItemViewBinding? = null

        constructor(viewBinding: LeaveMessageItemViewBinding) : super(viewBinding.root) {
            leaveMessageNormalViewBinding = viewBinding
        }

        constructor(viewBinding: LeaveMessageItemNoneViewBinding) : super(viewBinding.root) {
            leaveMessageNoneViewBinding = viewBinding
        }
    }
}
