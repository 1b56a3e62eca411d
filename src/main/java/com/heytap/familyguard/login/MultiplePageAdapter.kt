/*
 * Feeds a RecyclerView with three fixed login-guide pages, each made of a title, a body text and
 * an icon. The constructor reads the image size bounds from dimension resources and then fills the
 * page list. onCreateViewHolder inflates one layout for every page, and onBindViewHolder fills the
 * title and body through appendAppName and the icon from the page's drawable.
 */
package com.heytap.familyguard.login

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.familyguard.account.R
import com.heytap.familyguard.common.extension.appendAppName
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.login.guides.LimitSizeView
import com.coui.appcompat.textutil.FontSizeUtil

class MultiplePageAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    companion object {
        const val TAG = "MultiplePageAdapter"
    }

    /**
     * Holds resource ids only; the text and drawable are resolved at bind time from the adapter's
     * context.
     */
    data class LoginGuideBean(val titleResId: Int, val contentResId: Int, val iconResId: Int)

    private var loginGuideDataList: MutableList<LoginGuideBean> = mutableListOf()
    /**
     * Starts equal to minSize; the shown code assigns it nowhere else.
     */
    private var realSize = 0
    private var minSize = 0
    private var maxSize = 0

    inner class PageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The four views are looked up once per holder, so binding reuses them without further
         * searches.
         */
        val guideTitle = itemView.findViewById<TextView>(R.id.guide_title)
        val guideContent = itemView.findViewById<TextView>(R.id.guide_content)
        val guideImage = itemView.findViewById<ImageView>(R.id.guide_image_view)
        val image = itemView.findViewById<LimitSizeView>(R.id.image)
        init{
            // Limit the font scaling of the guide texts
            FontSizeUtil.setSuitableFontSize(guideTitle, 4)
            FontSizeUtil.setSuitableFontSize(guideContent, 4)
        }
    }

    init {
        // Both bounds are pixel offsets read from dimension resources, so they follow the device's
        // density.
        maxSize = context.resources.getDimensionPixelOffset(R.dimen.multiple_page_guides_image_max_size)
        minSize = context.resources.getDimensionPixelOffset(R.dimen.multiple_page_guides_image_min_size)
        realSize = minSize
        initData()
    }

    /**
     * The list is cleared first, so calling this again still gives exactly three pages; the order
     * of the adds sets each page's position, from 0 to 2.
     */
    fun initData() {
        loginGuideDataList.clear()
        loginGuideDataList.add(LoginGuideBean(R.string.family_care, R.string.family_care_content, R.drawable.ic_login_care_family))
        loginGuideDataList.add(LoginGuideBean(R.string.share_interaction, R.string.family_guard_share_interaction_content, R.drawable.ic_login_location))
        loginGuideDataList.add(LoginGuideBean(R.string.family_guard_location_member, R.string.real_time_positioning_content, R.drawable.ic_login_share_data))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Position always lies within 0..size-1 because getItemCount reports the same list's size.
        val guideBean = loginGuideDataList[position]
        // The cast holds because onCreateViewHolder only ever creates PageViewHolder, whatever the
        // view type.
        with(holder as PageViewHolder) {
            guideTitle.text = context.appendAppName(guideBean.titleResId)
            guideContent.text = context.appendAppName(guideBean.contentResId)
            // This uses the theme-less getDrawable(int) overload on the adapter's context
            // resources.
            guideImage.setImageDrawable(context.resources.getDrawable(guideBean.iconResId))
        }
        OppoLog.d(TAG, "onBindViewHolder position:$position")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the returned view to the parent
        // itself.
        return PageViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_view_pager_multiple_page_guides, parent,false))
    }

    override fun getItemCount() = loginGuideDataList.size
}
