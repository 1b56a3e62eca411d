/*
 * Card that inflates its hide-all-data layout into itself and sets RecyclerView layout params, so
 * it can serve directly as a full-width list row. Callers then set the label naming which data
 * type is hidden.
 */
package com.heytap.familyguard.member.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.databinding.MemberDetailHideAllDataCardBinding

class MemberDetailHideAllDataView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : LinearLayout(context, attrs, defStyle) {

    lateinit var databind: MemberDetailHideAllDataCardBinding

    init {
        initView(context)
    }

    private fun initView(context: Context) {
        databind = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.member_detail_hide_all_data_card, this, true)
        // Fills the parent's width, with a height that wraps its content.
        layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
    }

    /**
     * sRes must be a string resource id; getString throws for an unknown id.
     */
    fun setTypeName(sRes: Int) {
        databind.tvHideDataType.text = context.getString(sRes)
    }

}
