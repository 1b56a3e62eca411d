/*
 * Permission card that inflates its layout into itself and shows a "data not shared" tip on
 * update. At construction it reads the current fold state from ScreenStatusManager and adjusts two
 * top margins. refreshLayoutAfterScreenChange is public so an owner can apply a new fold state
 * later. update only sets the tip text, choosing the string by OS through getStringByOs.
 */
package com.heytap.familyguard.member.ui.card

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.common.extension.getStringByOs
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.member.R
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.heytap.familyguard.member.databinding.MemberDetailPermissionCardBinding
import com.coui.appcompat.responsiveui.ScreenStatusManager.Status as ScreenState
import com.coui.appcompat.responsiveui.ScreenStatusManager

class MemberDetailPermissionCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {
    companion object {
        const val TAG = "MemberDetailPermissionCardView"
    }

    lateinit var databind: MemberDetailPermissionCardBinding
    var viewOnClickListener: ViewOnClickListener? = null
    /**
     * Holds the last status given to refreshLayoutAfterScreenChange. It is UNKNOWN until initView
     * reads the manager and nullable because that read may yield null.
     */
    private var screenStatus: ScreenState?

    init {
        screenStatus = ScreenState.UNKNOWN
        initView(context)
    }

    @SuppressLint("SetTextI18n")
    private fun initView(context: Context) {
        databind = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.member_detail_permission_card,
            this,
            true
        ) as MemberDetailPermissionCardBinding
        val layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        this.layoutParams = layoutParams
        // If the manager has no status value yet, the null skips the margin adjustment and the
        // layout keeps its XML margins.
        screenStatus = ScreenStatusManager.getInstance(context).status.value
        screenStatus?.let {
            refreshLayoutAfterScreenChange(it)
        }
    }

    /**
     * The tip is always made visible. Its text is chosen by getStringByOs between the two resource
     * ids, and the info argument is not read.
     */
    private fun updateTips(info: MemberBasicInfo) {
        databind.tvTips.visibility = View.VISIBLE
        databind.tvTips.text = getStringByOs(context, 
            R.string.member_detail_not_share_data_content,
            R.string.member_detail_not_share_data_content_14
        )
    }

    /**
     * Only FOLD and UNFOLD change margins: FOLD uses the normal dimens and UNFOLD the big-screen
     * ones. Any other status is stored but leaves the margins as they were.
     */
    fun refreshLayoutAfterScreenChange(status: ScreenState) {
        OppoLog.d(TAG, "refreshLayoutAfterScreenChange $status")
        this.screenStatus = status
        if (status == ScreenState.FOLD || status == ScreenState.UNFOLD) {
            //调整MarginTop
            val topMarginMainCard = if (status == ScreenState.FOLD)
                context.resources.getDimensionPixelSize(R.dimen.member_detail_permission_group_margin_top) else context.resources.getDimensionPixelSize(
                R.dimen.member_detail_permission_group_margin_top_big_screen
            )
            // LayoutParams resolves to LinearLayout.LayoutParams here, so this cast needs
            // mainCardRootLayout and tvTitle to sit inside LinearLayouts.
            var lp = databind.mainCardRootLayout.layoutParams as LayoutParams
            lp.topMargin = topMarginMainCard
            // The params must be reassigned after editing topMargin so the view requests a new
            // layout with the changed margin.
            databind.mainCardRootLayout.layoutParams = lp

            //调整TitleTopMargin
            val topMarginTitle = if (status == ScreenState.FOLD)
                context.resources.getDimensionPixelSize(R.dimen.member_detail_permission_title_margin_top) else context.resources.getDimensionPixelSize(
                R.dimen.member_detail_permission_title_margin_top_big_screen
            )
            lp = databind.tvTitle.layoutParams as LayoutParams
            lp.topMargin = topMarginTitle
            databind.tvTitle.layoutParams = lp
        }

    }

    fun update(
        memberBasicInfo: MemberBasicInfo
    ) {
        updateTips(memberBasicInfo)
    }

}
