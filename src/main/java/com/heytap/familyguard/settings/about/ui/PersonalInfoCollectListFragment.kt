/*
 * Builds a fixed list for the personal-information collection screen and shows it in a
 * RecyclerView. The list starts with one head item carrying CommonConstant.versionName, followed
 * by beans that each hold four resolved strings (business, purpose, way, info). The list is filled
 * once in onCreate and handed to a ListAdapter in onViewCreated. The adapter picks view types by
 * position alone: position 0 is the head and every other position is an item row. So the head must
 * stay first and be the only entry that is not a PersonalInfoCollectBean. Item rows prefix each
 * value with a bold black label.
 */
package com.heytap.familyguard.settings.about.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.heytap.familyguard.R
import com.heytap.familyguard.common.constant.CommonConstant
import com.heytap.familyguard.databinding.ListitemPersonalInfoCollectBinding
import com.heytap.familyguard.databinding.ListitemPersonalInfoHeadBinding
import com.heytap.familyguard.settings.about.model.PersonalInfoCollectBean
import com.heytap.familyguard.settings.about.model.PersonalInfoCollectHeadBean
import androidx.annotation.Keep

/**
 * describe: 个人信息列表展示Fragment
 */
class PersonalInfoCollectListFragment: Fragment() {

    /**
     * Mixed items are cast by position in the adapter, so index 0 must hold the head bean. It is
     * filled in onCreate, which runs once per fragment instance, so entries are not duplicated.
     */
    private val dataList = mutableListOf<Any>()

    /**
     * Resolves the four resources to text right away, which needs the fragment to be attached, as
     * it is during onCreate. The bean is appended, so call order is display order.
     */
    private fun buildPersonalInfoCollectBean(
        @StringRes business: Int,
        @StringRes purpose: Int,
        @StringRes way: Int,
        @StringRes info: Int
    ) {
        val businessStr = getString(business)
        val purposeStr = getString(purpose)
        val wayStr = getString(way)
        val infoStr = getString(info)
        val personalInfoCollectBean = PersonalInfoCollectBean(businessStr, purposeStr, wayStr, infoStr)
        dataList.add(personalInfoCollectBean)
    }

    /**
     * Adds six entries after the five added in onCreate, giving 12 items in all: 1 head + 5 + 6.
     */
    private fun generateCollectBeans() {
        // 通话
        buildPersonalInfoCollectBean(
            R.string.personal_info_call_scene,
            R.string.personal_info_call_purpose,
            R.string.personal_info_call_way,
            R.string.personal_info_call_info
        )
        // 活动
        buildPersonalInfoCollectBean(
            R.string.personal_info_activity_scene,
            R.string.personal_info_activity_purpose,
            R.string.personal_info_activity_way,
            R.string.personal_info_activity_info
        )
        // 推送
        buildPersonalInfoCollectBean(
            R.string.personal_info_push_scene,
            R.string.personal_info_push_purpose,
            R.string.personal_info_push_way,
            R.string.personal_info_push_info
        )
        // 反馈
        buildPersonalInfoCollectBean(
            R.string.personal_info_feedback_scene,
            R.string.personal_info_feedback_purpose,
            R.string.personal_info_feedback_way,
            R.string.personal_info_feedback_info
        )
        // 用户体验改进计划
        buildPersonalInfoCollectBean(
            R.string.personal_info_ue_promote_scene,
            R.string.personal_info_ue_promote_purpose,
            R.string.personal_info_ue_promote_way,
            R.string.personal_info_ue_promote_info
        )
        // 家人守护
        buildPersonalInfoCollectBean(
            R.string.personal_info_guard_scene,
            R.string.personal_info_guard_purpose_13_0,
            R.string.personal_info_guard_way_13_0,
            R.string.personal_info_guard_info_13_0
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The head goes in first so that it sits at position 0, where the adapter expects it.
        dataList.add(PersonalInfoCollectHeadBean("", CommonConstant.versionName))
        // 用户账号
        buildPersonalInfoCollectBean(
            R.string.personal_info_account_scene,
            R.string.personal_info_account_purpose,
            R.string.personal_info_account_way,
            R.string.personal_info_account_info
        )
        // 群聊
        buildPersonalInfoCollectBean(
            R.string.personal_info_group_scene,
            R.string.personal_info_group_purpose,
            R.string.personal_info_group_way,
            R.string.personal_info_group_info
        )
        // 相册
        buildPersonalInfoCollectBean(
            R.string.personal_info_album_scene,
            R.string.personal_info_album_purpose,
            R.string.personal_info_album_way,
            R.string.personal_info_album_info
        )
        // 日程
        buildPersonalInfoCollectBean(
            R.string.personal_info_schedule_scene,
            R.string.personal_info_schedule_purpose,
            R.string.personal_info_schedule_way,
            R.string.personal_info_schedule_info
        )
        // 留言
        buildPersonalInfoCollectBean(
            R.string.personal_info_leave_message_scene,
            R.string.personal_info_leave_message_purpose,
            R.string.personal_info_leave_message_way,
            R.string.personal_info_leave_message_info
        )

        // Called last, so the display order is: head, the five entries above, then these six.
        generateCollectBeans()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assumes the root of fragment_personal_info_collect is a COUIRecyclerView; any other root
        // throws ClassCastException here.
        val recyclerView = view as COUIRecyclerView
        recyclerView.layoutManager = LinearLayoutManager(activity)
        val adapter = PersonalInfoCollectAdapter()
        recyclerView.adapter = adapter
        // Runs on each view creation, e.g. when the fragment returns from the back stack, and
        // always submits the same list built in onCreate.
        adapter.submitList(dataList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_personal_info_collect, container, false)
    }

    /**
     * Takes items as Any, because one list holds both head and item beans; both the view type and
     * the cast used depend on position.
     */
    private class PersonalInfoCollectAdapter:
        ListAdapter<Any, ViewHolder>(DiffCallback()) {
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            // Position 0 is cast to the head holder and bean, and any other position to the item
            // holder and bean; an entry out of place throws ClassCastException.
            when (position) {
                0 -> {
                    (holder as PersonalInfoHeadHolder).bind(getItem(position) as PersonalInfoCollectHeadBean)
                }
                else -> {
                    (holder as PersonalInfoCollectItemHolder).bind(getItem(position) as PersonalInfoCollectBean)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val from = LayoutInflater.from(parent.context)
            // viewType is the layout resource id returned by getItemViewType, used here as a
            // unique key for which binding to inflate.
            return when(viewType) {
                R.layout.listitem_personal_info_head -> {
                    PersonalInfoHeadHolder(
                        parent.context,
                        ListitemPersonalInfoHeadBinding.inflate(from, parent, false)
                    )
                }
                else -> {
                    PersonalInfoCollectItemHolder(
                        parent.context,
                        ListitemPersonalInfoCollectBinding.inflate(from, parent, false)
                    )
                }
            }
        }

        /**
         * Decided by position rather than by item class, so the list's order defines which row
         * layout each item gets.
         */
        override fun getItemViewType(position: Int): Int {
            return when (position) {
                0 -> R.layout.listitem_personal_info_head
                else -> R.layout.listitem_personal_info_collect
            }
        }
    }

    private class PersonalInfoHeadHolder(val context: Context, val binding: ListitemPersonalInfoHeadBinding):
        ViewHolder(binding.root) {

        fun bind(item: PersonalInfoCollectHeadBean) {
            // The version string fills the app_version format argument.
            binding.versionName.text = context.getString(R.string.app_version, item.appVersion)
        }
    }

    private class PersonalInfoCollectItemHolder(val context: Context, val binding: ListitemPersonalInfoCollectBinding):
        ViewHolder(binding.root) {

        /**
         * The label from textRes gets bold and black spans over its full length, e.g. a
         * five-character label is styled over 0..5. The end is exclusive, so the value appended
         * afterwards falls outside the spans and stays plain.
         */
        private fun buildPreText(@StringRes textRes: Int, text: String): SpannableStringBuilder {
            val sbui = SpannableStringBuilder(context.getString(textRes))
            sbui.setSpan(StyleSpan(Typeface.BOLD), 0, sbui.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            sbui.setSpan(ForegroundColorSpan(Color.BLACK), 0, sbui.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            sbui.append(text)
            return sbui
        }

        /**
         * Each of the four fields is built the same way: a styled label followed by the item's
         * value.
         */
        fun bind(item: PersonalInfoCollectBean) {
            binding.business.text = buildPreText(R.string.personal_info_collect_business, item.business)
            binding.purpose.text = buildPreText(R.string.personal_info_collect_purpose, item.purpose)
            binding.way.text = buildPreText(R.string.personal_info_collect_way, item.way)
            binding.info.text = buildPreText(R.string.personal_info_collect_info ,item.info)
        }
    }

    @Keep
    private class DiffCallback: DiffUtil.ItemCallback<Any>() {
        /**
         * Uses identity: each entry is its own instance, so an item matches only itself across
         * submissions.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem === newItem
        /**
         * The as? casts give null for the head. Two heads therefore compare equal (null == null),
         * a head and a bean compare unequal, and two beans fall back to the bean's equals.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem as? PersonalInfoCollectBean == newItem as? PersonalInfoCollectBean
    }

}
