/*
 * Shows the apps that already carry limits, each row summarising days, allowed duration and an
 * optional count, with an edit mode that shows check boxes. The adapter keeps its own mutable
 * list, replaced whole by submitList, and each change redraws every row via notifyDataSetChanged.
 * Holders pass check changes, clicks and long clicks out through callbacks, with long clicks
 * routed through onItemLongClick so edit mode switches on only once. Check state lives on the
 * AppInfoBean objects, so getCheckedItems and selectAll read and write the beans directly.
 */
package com.heytap.familyguard.applimit.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.RecyclerView
import com.coloros.timemanagement.databinding.ListitemLimitedAppBinding
import com.coloros.timemanagement.util.TimeFormatUtil
import com.coui.appcompat.cardlist.COUICardListHelper
import com.heytap.familyguard.common.glide.target.ThreadSafeImageViewTarget
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.heytap.familyguard.common.log.OppoLog
import com.coloros.timemanagement.model.AppInfoBean
import com.coloros.timemanagement.R

class LimitedAppListAdapter(
    private val onSelectCallback: (AppInfoBean) -> Unit,
    private val onItemClickCallback: (AppInfoBean) -> Unit,
    private val onLongClickCallback: (AppInfoBean) -> Unit,
    private val isGuarded: Boolean
) :
    RecyclerView.Adapter<LimitedAppListAdapter.LimitedAppItemHolder>() {

    class LimitedAppItemHolder(
        private val binding: ListitemLimitedAppBinding,
        private val onSelectCallback: (AppInfoBean) -> Unit,
        private val onItemClickCallback: (AppInfoBean) -> Unit,
        private val onLongClickCallback: (View?, AppInfoBean) -> Boolean
    ) :
        RecyclerView.ViewHolder(binding.root), CompoundButton.OnCheckedChangeListener,
        View.OnClickListener, View.OnLongClickListener, COUIRecyclerView.ICOUIDividerDecorationInterface {

        /**
         * Bean of the last bound row; null before the first bind, so the handlers below then do
         * nothing.
         */
        private var appUsage: AppInfoBean? = null

        init {
            binding.checkState.setOnCheckedChangeListener(this)
            binding.root.setOnClickListener(this)
            binding.root.setOnLongClickListener(this)
        }

        @SuppressLint("StringFormatInvalid")
        fun bind(data: List<AppInfoBean>, editMode: Boolean, isGuarded: Boolean, position: Int) {
            COUICardListHelper.setItemCardBackground(binding.root, COUICardListHelper.getPositionInGroup(data.size, position))

            val appUsage = data[position]
            this.appUsage = appUsage

            // These data-binding variables are applied at once by executePendingBindings at the
            // end of bind, so a recycled row shows the new app straight away.
            binding.appUsage = appUsage
            binding.isEditMode = editMode
            binding.isGuarded = isGuarded

            val context = binding.root.context
            val weekdays =
                TimeFormatUtil.getWeekdaysText(context, appUsage.getWeekdays() * 2)
            // A missing limit duration is shown as zero.
            val duration =
                TimeFormatUtil.formatDuration(context, appUsage.getLimitDuration() ?: 0)
            val count = appUsage.getLimitCount() ?: 0
            // Count text only for setting type 3 with a positive count, e.g. type 3 and count 2
            // gives the plural for 2; otherwise an empty string is passed to the summary.
            val enforceCount =
                if (appUsage.getSettingType() != 3 || (appUsage.getLimitCount() ?: 0) <= 0) ""
                else context.resources.getQuantityString(R.plurals.times, count, count)
            // Type 2 uses the summary with days and duration only; every other type also gets the
            // count text from above.
            binding.summary.text = when (appUsage.getSettingType()) {
                2 -> context.getString(
                    R.string.limited_app_item_summary_allow,
                    weekdays,
                    duration
                )
                else -> context.getString(
                    R.string.limited_app_item_summary,
                    weekdays,
                    duration,
                    enforceCount
                )
            }

            CommonImageLoader.loadImage(appUsage.getIconPath())
                .into(
                    ThreadSafeImageViewTarget(
                        binding.limitedAppIcon,
                        R.drawable.sup_decor_pic_default,
                        appUsage.getIconPath()
                    )
                )
            binding.executePendingBindings()
        }

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            OppoLog.d(
                LimitedAppItemHolder::class.java.simpleName,
                "onCheckedChanged: $isChecked, ${appUsage?.isChecked()}"
            )
            // The box state is copied into the bean before onSelectCallback sees it.
            appUsage?.let {
                it.setChecked(isChecked)
                onSelectCallback(it)
            }
        }

        override fun onClick(v: View?) {
            OppoLog.d(
                LimitedAppItemHolder::class.java.simpleName,
                "onClick: ${binding.isEditMode}, ${appUsage?.isChecked()}"
            )
            // isEditMode is nullable, so null counts as not editing and the row click opens the
            // item.
            if (binding.isEditMode == true) {
                appUsage?.let {
                    it.setChecked(!it.isChecked())
                    // Setting the box fires onCheckedChanged, which writes the same value again
                    // and calls onSelectCallback.
                    binding.checkState.isChecked = it.isChecked()
                    binding.executePendingBindings()
                }
            } else {
                appUsage?.let { onItemClickCallback(it) }
            }
        }

        override fun onLongClick(v: View?): Boolean {
            appUsage?.let { onLongClickCallback(v, it) }
            // Returning true consumes the long press so no click follows it.
            return true
        }


        override fun getDividerStartAlignView(): View {
            return binding.limitedAppNameContent
        }

        override fun getDividerEndAlignView(): View {
            return binding.viewDiver
        }

        override fun drawDivider(): Boolean {
            return (bindingAdapter?.itemCount ?: 1) - 1 != bindingAdapterPosition
        }
    }

    private val data = mutableListOf<AppInfoBean>()

    /**
     * Read at each bind, so rows only pick up a change when they are next bound.
     */
    var editMode = false

    /**
     * Only the first long press enters edit mode and passes its bean to onLongClickCallback before
     * the redraw; later long presses are consumed and ignored.
     */
    internal fun onItemLongClick(v: View?, limitedAppInfo: AppInfoBean): Boolean {
        if (!editMode) {
            editMode = true
            onLongClickCallback(limitedAppInfo)
            notifyDataSetChanged()
        }
        return true
    }

    fun getCheckedItems(): List<AppInfoBean> {
        return data.filter { it.isChecked() }
    }

    fun selectAll(checked: Boolean) {
        data.forEach { it.setChecked(checked) }
        notifyDataSetChanged()
    }

    /**
     * A null list is ignored and keeps the current rows, while an empty list clears them; the
     * beans are shared with the caller, not copied.
     */
    fun submitList(list: List<AppInfoBean>?) {
        list ?: return
        data.clear()
        data.addAll(list)
        this.notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: LimitedAppItemHolder, position: Int) {
        holder.bind(data, editMode, isGuarded, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): LimitedAppItemHolder {
        val binding = ListitemLimitedAppBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The trailing lambda sends long presses to onItemLongClick instead of the raw callback,
        // so the edit mode switch above applies.
        return LimitedAppItemHolder(
            binding,
            onSelectCallback,
            onItemClickCallback
        ) { v: View?, limitedAppInfo: AppInfoBean ->
            onItemLongClick(
                v,
                limitedAppInfo
            )
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
