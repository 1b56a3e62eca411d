/*
 * Network card that inflates member_detail_network_card into itself and fills the RecyclerView's
 * width while wrapping its content height. It exposes the binding and a click listener field for
 * its owner, and has no update logic of its own.
 */
package com.heytap.familyguard.member.ui.card

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.databinding.MemberDetailNetworkCardBinding

class MemberDetailNetworkView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    lateinit var databind: MemberDetailNetworkCardBinding
    var viewOnClickListener: ViewOnClickListener? = null

    init {
        initView(context)
    }

    /**
     * attachToRoot is true, so the layout's views become children of this LinearLayout. The
     * RecyclerView.LayoutParams give it match-parent width and wrap-content height as a list item.
     */
    private fun initView(context: Context) {
        databind = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.member_detail_network_card,
            this,
            true
        ) as MemberDetailNetworkCardBinding
        val layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        this.layoutParams = layoutParams
    }


}
