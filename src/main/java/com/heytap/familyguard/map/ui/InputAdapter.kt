/*
 * Binds a list of Tip search suggestions to list rows through BaseAdapter, reusing row views by
 * keeping their child views in a ViewHolder stored as the row's tag. Each row shows the tip name
 * with every literal match of searchText coloured in the theme's primary colour, the district with
 * an optional prefix, and an icon chosen by whether adcode is null. setData must be called before
 * the list asks for getCount or a view, because the data list is read with !!. getItem returns
 * only the position, so callers get the Tip through getPosition.
 */
package com.heytap.familyguard.map.ui

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import com.amap.api.services.help.Tip
import com.coui.appcompat.theme.COUIThemeOverlay
import com.heytap.familyguard.map.R
import com.heytap.familyguard.map.utils.MapUtil
import com.coui.appcompat.theme.AttrColorUtil
import com.heytap.familyguard.common.utils.DrawableUtil
import androidx.annotation.Keep
import java.util.regex.Pattern

/**
 * 搜索结果adapter
 */

class InputAdapter(private val mContext: Context) : BaseAdapter() {
    private val mLayoutInflater: LayoutInflater = LayoutInflater.from(
        mContext
    )
    /**
     * Null until setData is called, and every reader uses !!, so the adapter throws if it is
     * attached before data is set.
     */
    private var mData: List<Tip>? = null
    /**
     * Read at bind time, so a new value shows only on rows that are drawn again.
     */
    var searchText: String? = null
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        val holder: ViewHolder
        // A new row caches its three child views in a holder tag; a recycled row's tag is cast
        // back, so every row this adapter returns must carry a ViewHolder.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.search_item_layout, parent, false)
            holder = ViewHolder()
            holder.icon = convertView.findViewById(R.id.icon)
            holder.POIField = convertView.findViewById(R.id.poi_field_id)
            holder.POIValue = convertView.findViewById(R.id.poi_value_id)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        holder.POIField!!.setText(
            highlight(
                mData!![position], searchText,
                AttrColorUtil.getAttrColor(mContext, com.coui.appcompat.R.attr.couiColorPrimary)
            )
        )
        // The plain district is set first so the branch below can overwrite it: when either
        // MapUtil check is true, district "X" becomes the R.string.china text followed by "X".
        holder.POIValue!!.text = mData!![position].district

        //敏感地区需要显示"中国"
        if (MapUtil.isSensitiveLocationByAdCode(mData!![position].adcode)
            || MapUtil.isSensitiveLocationByDistrict(mContext, mData!![position].district)
        ) {
            holder.POIValue!!.text = mContext.resources.getString(R.string.china) + mData!![position].district
        }

        //当adCode为空时，显示搜索历史的图标
        if (mData!![position].adcode == null) {
            // Under a theme overlay the recent icon is tinted with the primary colour; otherwise
            // the untinted resource is used.
            if (COUIThemeOverlay.getInstance().hasThemeOverlay(mContext)) {
                DrawableUtil.tint(
                    mContext.getDrawable(R.drawable.ic_recent),
                    AttrColorUtil.getAttrColor(mContext, com.coui.appcompat.R.attr.couiColorPrimary)
                ).also {
                    holder.icon!!.setImageDrawable(it)
                }
            } else {
                holder.icon!!.setImageResource(R.drawable.ic_recent)
            }
        } else {
            // Both branches set the icon because a recycled row may still show the other one.
            holder.icon!!.setImageResource(R.drawable.location_icon)
        }
        return convertView!!
    }

    /**
     * Colours each non-overlapping, case-sensitive match of keyword in tip.name. For example, name
     * "abab" with keyword "ab" gets spans [0,2) and [2,4). A null keyword returns the name
     * uncoloured.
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

    override fun getCount(): Int {
        return mData!!.size
    }

    /**
     * Returns the position boxed as Any, not the Tip.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * Returns the Tip at the index; it throws if no data is set or the index is out of range.
     */
    fun getPosition(position: Int): Tip {
        return mData!![position]
    }

    /**
     * Only swaps the reference, so callers must refresh the list themselves.
     */
    fun setData(mData: List<Tip>?) {
        this.mData = mData
    }

    @Keep
    private class ViewHolder {
        var POIField: TextView? = null
        var POIValue: TextView? = null
        var icon: ImageView? = null
    }
}
