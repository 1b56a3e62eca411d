/*
 * Shows a checkable list of apps from which the user picks apps to limit, keeping each row's check
 * state on its AppInfoBean. Every check change, whether from the box or from tapping the row, ends
 * in the constructor's listener receiving the full list of checked beans, which getCheckedApps
 * rebuilds from the held list. search scans the same list for a case-insensitive name match and
 * returns positions and beans as a pair.
 */
package com.heytap.familyguard.applimit.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.coloros.timemanagement.applimit.AbsAddAppLimitListAdapter
import com.coui.appcompat.cardlist.COUICardListHelper
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.databinding.ListItemIconTitleCheckableBinding
import com.heytap.familyguard.common.glide.target.ThreadSafeImageViewTarget
import com.heytap.familyguard.common.loader.CommonImageLoader
import com.coloros.timemanagement.model.AppInfoBean
import com.coloros.timemanagement.R

class AddLimitAppListAdapter(private val checkStateChangedListener: (List<AppInfoBean>) -> Unit) :
    AbsAddAppLimitListAdapter<AppInfoBean, AddLimitAppListAdapter.AddLimitAppHolder>(AppLimitAddBeanDiff()) {

    class AddLimitAppHolder(
        private val binding: ListItemIconTitleCheckableBinding,
        private val checkStateChangedListener: () -> Unit
    ) :
        RecyclerView.ViewHolder(binding.root), COUIRecyclerView.ICOUIDividerDecorationInterface {

        var bean: AppInfoBean? = null

        init {
            // This also fires when bind sets isChecked to a different value; because bind assigns
            // bean first, it only writes back the bean's own value and reports the checked list
            // again.
            binding.checkState.setOnCheckedChangeListener { _, isChecked ->
                bean?.setChecked(isChecked)
                checkStateChangedListener()
            }
            binding.root.setOnClickListener {
                // Tapping the row toggles the box, so it goes through the same listener as a
                // direct check.
                binding.checkState.toggle()
            }
        }

        fun bind(bean: AppInfoBean, size: Int, position: Int) {
            // Must come before isChecked is set below, so a triggered listener acts on this bean,
            // not the row's previous one.
            this.bean = bean
            binding.firstSpace.visibility = if (position == 0) View.VISIBLE else View.GONE
            binding.appName.text = bean.getAppName()
            binding.checkState.isChecked = bean.isChecked()
            // Card corners depend on the row's place among size rows.
            COUICardListHelper.setItemCardBackground(binding.root, COUICardListHelper.getPositionInGroup(size, position))

            CommonImageLoader.loadImage(bean.getIconPath())
                .into(ThreadSafeImageViewTarget(binding.appIcon, R.drawable.sup_decor_pic_default, bean.getIconPath()))
        }

        override fun getDividerStartAlignView(): View? {
            return binding.appNameContent
        }

        override fun getDividerEndInset(): Int {
            return BaseApplication.context.resources.getDimensionPixelSize(R.dimen.divider_end_inset)
        }

        override fun drawDivider(): Boolean {
            // Every row but the last gets a divider, e.g. with 5 items position 4 has none; with
            // no adapter the count falls back to 1, so only position 0 skips it.
            return (bindingAdapter?.itemCount ?: 1) - 1 != bindingAdapterPosition
        }


    }

    private class AppLimitAddBeanDiff : DiffUtil.ItemCallback<AppInfoBean>() {
        override fun areItemsTheSame(
            oldItem: AppInfoBean,
            newItem: AppInfoBean
        ): Boolean {
            // Identity only: a new bean object for the same package counts as a different item.
            return oldItem === newItem
        }

        override fun areContentsTheSame(
            oldItem: AppInfoBean,
            newItem: AppInfoBean
        ): Boolean {
            // Only package and check state are compared, so a changed name or icon alone does not
            // rebind the row.
            return oldItem.packageName == newItem.packageName
                    && oldItem.isChecked() == newItem.isChecked()
        }

    }

    override fun getCheckedApps(): List<AppInfoBean> {
        return currentList.filter { it.isChecked() }
    }

    override fun search(input: String): Pair<List<Int>, List<AppInfoBean>> {
        val indexes = arrayListOf<Int>()
        val texts = arrayListOf<AppInfoBean>()
        (0 until itemCount).forEach {
            if (getItem(it).getAppName().contains(input, ignoreCase = true)) {
                indexes.add(it)
                texts.add(getItem(it))
            }
        }
        return Pair(indexes, texts)
    }

    override fun onBindViewHolder(holder: AddLimitAppHolder, position: Int) {
        holder.bind(getItem(position), itemCount, position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): AddLimitAppHolder {
        val binding = ListItemIconTitleCheckableBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The holder's callback takes no arguments; the adapter supplies the full checked list
        // each time.
        return AddLimitAppHolder(binding) {
            checkStateChangedListener.invoke(getCheckedApps())
        }
    }

}
