/*
 * Shows a scrolling list about third-party SDKs: one header row followed by one detail row per
 * SDK. The fragment inflates a layout whose root it uses as a COUIRecyclerView, then in
 * onViewCreated builds a fixed list from string resources and submits it to a ListAdapter. The
 * adapter picks the holder by position, using layout ids as view types, and each holder turns a
 * bean into styled text; link rows get clickable spans that open the URL in another app.
 */
package com.heytap.familyguard.settings.about.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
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
import androidx.recyclerview.widget.RecyclerView

import com.coui.appcompat.clickablespan.COUIClickableSpan
import com.heytap.familyguard.R
import com.heytap.familyguard.common.constant.CommonConstant
import com.heytap.familyguard.databinding.ListitemThirdPlatformHeadBinding
import com.heytap.familyguard.databinding.ListitemThirdPlatformInfoBinding
import com.heytap.familyguard.settings.about.model.ThirdPlatformInfoBean
import com.heytap.familyguard.settings.about.model.ThirdPlatformInfoHeadBean

class ThirdPlatformInfoFragment : Fragment() {

    /**
     * Renders one SDK bean as ten labelled lines, each a bold black resource title followed by the
     * bean's value.
     */
    private class ThirdPlatformItemHolder(val context: Context, val binding: ListitemThirdPlatformInfoBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(bean: ThirdPlatformInfoBean) {
            binding.name.text = buildText(R.string.sdk_name, bean.name)
            binding.subject.text = buildText(R.string.third_platform_subject, bean.subject)
            // Collected info, collected-by-us info, purpose and way go through buildNormal, so
            // their values are bold black as well; the other fields use buildText and leave values
            // in the default style.
            binding.infoCollected.text = buildNormal(R.string.third_platform_collected, bean.infoCollected)
            binding.infoCollectedByUs.text = buildNormal(R.string.third_platform_collected_by_us, bean.infoCollectedByUs)
            binding.permission.text = buildText(R.string.third_platform_permission, bean.permission)
            binding.scene.text = buildText(R.string.third_platform_scene, bean.scene)
            binding.purpose.text = buildNormal(R.string.third_platform_purpose, bean.purpose)
            binding.way.text = buildNormal(R.string.third_platform_way, bean.way)
            binding.officialLink.text = buildText(R.string.third_platform_official_link, bean.officialLink, true)
            binding.privacyLink.text = buildText(R.string.third_platform_privacy_link, bean.privacyLink, true)
            // LinkMovementMethod routes taps on the text to the clickable spans; without it the
            // link rows render but do nothing when tapped.
            binding.officialLink.movementMethod = LinkMovementMethod.getInstance()
            binding.privacyLink.movementMethod = LinkMovementMethod.getInstance()
        }

        /**
         * Styles title and content separately, then appends content to title; append carries the
         * content's spans over at their new offsets, so both parts end up bold black.
         */
        private fun buildNormal(@StringRes titleId: Int, content: String): SpannableStringBuilder {
            val title = SpannableStringBuilder(context.getString(titleId)).apply {
                setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(Color.BLACK), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            val contentSpannable = SpannableStringBuilder(content).apply {
                setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(Color.BLACK), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            return title.apply { append(contentSpannable) }
        }

        /**
         * The title spans use SPAN_INCLUSIVE_EXCLUSIVE, so text appended at their end is not
         * covered and the content keeps the default style. With clickable set, start is read
         * before append, so the click span covers exactly the content: a 6-character title and a
         * 20-character URL give a span from 6 to 26.
         */
        private fun buildText(@StringRes titleId: Int, content: String, clickable: Boolean = false): SpannableStringBuilder {
            return SpannableStringBuilder(context.getString(titleId)).apply {
                setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(ForegroundColorSpan(Color.BLACK), 0, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                if (clickable) {
                    val start = length
                    append(content)
                    setSpan(object : COUIClickableSpan(context) {
                        override fun onClick(widget: View) {
                            try {
                                val intent = Intent()
                                // Opens the content string as a URI with a view intent;
                                // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context
                                // that may not be an Activity. Exceptions from the launch, such as
                                // no app handling the URI, are caught here.
                                intent.action = "android.intent.action.VIEW"
                                intent.data = Uri.parse(content)
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                this@ThirdPlatformItemHolder.context.startActivity(intent)
                            } catch (e: Exception) {
                            }
                        }
                    }, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                } else {
                    append(content)
                }
            }
        }
    }

    /**
     * Fills the header row; the version string is formatted into the app_version resource.
     */
    private class ThirdPlatformHeadHolder(val context: Context, val binding: ListitemThirdPlatformHeadBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(bean: ThirdPlatformInfoHeadBean) {
            binding.versionName.text = context.getString(R.string.app_version, bean.appVersion)
            binding.summary.text = bean.summary
            binding.sdkTitle.text = bean.sdkTitle
        }
    }

    /**
     * Items are typed Any because the list mixes one header bean with SDK beans; binding assumes
     * the header sits at index 0 and every later item is a ThirdPlatformInfoBean, and any other
     * order fails with a ClassCastException.
     */
    private class ThirdPlatformInfoAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(DiffCallback()) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            if (viewType == R.layout.listitem_third_platform_head) {
                return ThirdPlatformHeadHolder(parent.context, ListitemThirdPlatformHeadBinding.inflate(inflater, parent, false))
            }
            return ThirdPlatformItemHolder(parent.context, ListitemThirdPlatformInfoBinding.inflate(inflater, parent, false))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (position) {
                0 -> (holder as ThirdPlatformHeadHolder).bind(getItem(position) as ThirdPlatformInfoHeadBean)
                else -> (holder as ThirdPlatformItemHolder).bind(getItem(position) as ThirdPlatformInfoBean)
            }
        }

        /**
         * Layout ids serve as view types because they are distinct ints; onCreateViewHolder checks
         * for the header layout id and treats any other type as an info row.
         */
        override fun getItemViewType(position: Int): Int {
            return if (position == 0) R.layout.listitem_third_platform_head else R.layout.listitem_third_platform_info
        }
    }

    private class DiffCallback : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Only the same instance counts as the same item, so a list rebuilt from new objects
            // is treated as all new rows.
            return oldItem === newItem
        }

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            // Items that are not info beans, such as the header, cast to null on both sides and so
            // compare as equal; info items compare with the bean's equals.
            return oldItem as? ThirdPlatformInfoBean == newItem as? ThirdPlatformInfoBean
        }
    }

    /**
     * Runs after onCreateView, and the cast requires the inflated layout's root to be a
     * COUIRecyclerView. The list holds one header and a single SDK entry, so the adapter shows two
     * rows.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (view as COUIRecyclerView).layoutManager = LinearLayoutManager(activity)
        val adapter = ThirdPlatformInfoAdapter()
        view.adapter = adapter
        adapter.submitList(listOf(
            ThirdPlatformInfoHeadBean(
                getString(R.string.third_platform_info_title),
                CommonConstant.versionName,
                getString(R.string.third_platform_summary),
                getString(R.string.third_platform_sdk_list)),
            ThirdPlatformInfoBean(
                getString(R.string.third_amap_name),
                getString(R.string.third_amap_subject),
                getString(R.string.third_amap_info_collected),
                getString(R.string.third_amap_info_collected_by_us),
                getString(R.string.third_amap_permission),
                getString(R.string.use_scene),
                getString(R.string.third_amap_purpose),
                getString(R.string.third_amap_way),
                getString(R.string.third_amap_official_link),
                getString(R.string.third_amap_privacy_link),
            )))
    }

    /**
     * Inflates the layout whose root onViewCreated casts to the list view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_personal_info_collect, container, false)
    }
}
