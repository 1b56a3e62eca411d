/*
 * Binds Tip search suggestions to RecyclerView rows and passes the tapped row's Tip to a
 * registered OnItemClickListener. onCreateViewHolder inflates one row layout, and each
 * ResultViewHolder looks up its child views once. bindTo then fills them per position with the
 * name (matches of searchText coloured in the primary colour), the district and an icon chosen by
 * adcode. The holder also implements the COUI divider interface, so no divider is drawn below the
 * last row. setData must run before the item count is requested, and setOnItemClickListener must
 * run before any tap, because both values are dereferenced with !!.
 */
package com.heytap.familyguard.map.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.COUIRecyclerView
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.help.Tip
import com.coui.appcompat.theme.COUIThemeOverlay
import com.heytap.familyguard.map.R
import com.heytap.familyguard.map.utils.MapUtil
import com.coui.appcompat.theme.AttrColorUtil
import com.heytap.familyguard.common.utils.DrawableUtil
import java.util.regex.Pattern

/**
 * 搜索结果adapter
 */

class SearchAddressAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setData is called; getItemCount and onBindViewHolder read it with !!.
     */
    private var mData: List<Tip>? = null
    /**
     * Looked up when a row is clicked, so a listener set after binding still applies to rows
     * already on screen.
     */
    private var mItemClickListener: OnItemClickListener? = null
    var searchText: String? = null

    /**
     * Receives the Tip bound to the tapped row.
     */
    interface OnItemClickListener {
        fun onItemClick(tip: Tip?)
    }

    /**
     * Declared inner so that bindTo can read the adapter's searchText, click listener and context.
     */
    inner class ResultViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        COUIRecyclerView.ICOUIDividerDecorationInterface {
        private var ivIcon: ImageView? = itemView.findViewById(R.id.icon)
        private var tvPOIField: TextView? = itemView.findViewById(R.id.poi_field_id)
        private var tvPOIValue: TextView? = itemView.findViewById(R.id.poi_value_id)

        fun bindTo(tip: Tip) {
            tvPOIField!!.text = highlight(
                tip, searchText,
                AttrColorUtil.getAttrColor(context, com.coui.appcompat.R.attr.couiColorPrimary)
            )
            // When either MapUtil check is true, this is replaced by the R.string.china text
            // followed by the district.
            tvPOIValue!!.text = tip.district

            //敏感地区需要显示"中国"
            if (MapUtil.isSensitiveLocationByAdCode(tip.adcode)
                || MapUtil.isSensitiveLocationByDistrict(context, tip.district)
            ) {
                tvPOIValue!!.text = context.resources.getString(R.string.china) + tip.district
            }

            //当adCode为空时，显示搜索历史的图标
            if (tip.adcode == null) {
                // With a theme overlay the recent icon is tinted with the primary colour; the else
                // branch still sets the location icon, because a recycled row may keep the old
                // one.
                if (COUIThemeOverlay.getInstance().hasThemeOverlay(context)) {
                    DrawableUtil.tint(
                        context.getDrawable(R.drawable.ic_recent),
                        AttrColorUtil.getAttrColor(context, com.coui.appcompat.R.attr.couiColorPrimary)
                    ).also {
                        ivIcon!!.setImageDrawable(it)
                    }
                } else {
                    ivIcon!!.setImageResource(R.drawable.ic_recent)
                }
            } else {
                ivIcon!!.setImageResource(R.drawable.location_icon)
            }
            // Reattached on every bind so that a recycled row reports the Tip it shows now.
            itemView.setOnClickListener { mItemClickListener!!.onItemClick(tip) }
        }

        /**
         * Returns false only for the last row. With 5 items, position 4 gives 4 == 4 and no
         * divider is drawn, while position 2 gets a divider. With no bound adapter the count falls
         * back to 1, so position 0 counts as last.
         */
        override fun drawDivider(): Boolean {
            val itemCount: Int
            val bindingAdapter = this.bindingAdapter
            itemCount = if (bindingAdapter != null) {
                bindingAdapter.itemCount
            } else {
                1
            }
            return itemCount - 1 != this.bindingAdapterPosition
        }

        /**
         * The divider starts aligned with the name text.
         */
        override fun getDividerStartAlignView(): View? = this.tvPOIField

        /**
         * The end inset is a dimension resource in pixels.
         */
        override fun getDividerEndInset(): Int =
            context.resources.getDimensionPixelOffset(R.dimen.search_address_list_end_margin)
    }

    /**
     * Any holder that is not a ResultViewHolder is skipped; onCreateViewHolder only creates
     * ResultViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val resultViewHolder: ResultViewHolder? = if (holder is ResultViewHolder) holder else null
        resultViewHolder?.bindTo(mData!![position])
    }

    /**
     * There is one view type, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ResultViewHolder(
            LayoutInflater.from(context).inflate(R.layout.search_item_layout, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return mData!!.size
    }

    /**
     * Colours each non-overlapping, case-sensitive literal match of keyword. For example, "abab"
     * with keyword "ab" gets spans [0,2) and [2,4). A null keyword leaves the name plain.
     */
    fun highlight(tip: Tip, keyword: String?, color: Int): SpannableStringBuilder {
        val ssb = SpannableStringBuilder(tip.name)
        if (keyword != null) {
            // the keyword is matched literally, not as a regular expression
            val pattern = Pattern.compile(Pattern.quote(keyword))
            val matcher = pattern.matcher(tip.name)
            while (matcher.find()) {
                ssb.setSpan(
                    ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return ssb
    }

    /**
     * Only swaps the reference; callers must notify the adapter of the change.
     */
    fun setData(mData: List<Tip>?) {
        this.mData = mData
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mItemClickListener = listener
    }
}
