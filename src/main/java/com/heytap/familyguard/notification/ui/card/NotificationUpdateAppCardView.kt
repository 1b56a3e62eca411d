/*
 * A notification card that tells the user the app needs updating, naming the sender, and whose
 * content button opens this app's store details page. The base card calls inflateContentView,
 * which creates contentBinding, and updateData then fills it. updateData widens the content and
 * centres its LinearLayout parent, sets the detail text, and hides the base buttons. needUpdateApp
 * returns false, so the content button shows the done text and stays disabled.
 */
package com.heytap.familyguard.notification.ui.card

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.PackageUtils
import com.heytap.familyguard.notification.R
import com.heytap.familyguard.notification.bean.NotificationDetail
import com.heytap.familyguard.notification.databinding.NotificationDetailUpdateAppContentBinding

open class NotificationUpdateAppCardView : NotificationCommonCardView {
    override fun inflateContentView(layoutInflater: LayoutInflater): View? {
        // contentBinding is lateinit and set only here, so updateData must not run before this, or
        // reading it throws UninitializedPropertyAccessException.
        contentBinding = NotificationDetailUpdateAppContentBinding.inflate(layoutInflater)
        return contentBinding.root
    }

    private lateinit var contentBinding: NotificationDetailUpdateAppContentBinding

    constructor(context: Context) : this(context, null) {}
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
    }

    fun needUpdateApp(): Boolean {
        return false
    }

    fun updateApp() {
        try {
            val intent = Intent()
            intent.action = Intent.ACTION_VIEW
            intent.data = Uri.parse(
                "market://details?id=" + context.packageName + "&caller=" +
                        context.packageName
            )
            // Targets the first store package if installed, otherwise the second; if neither is
            // installed the intent stays implicit and the system picks any handler for the market
            // scheme.
            if (PackageUtils.isInstalled(context, "com.oppo.market")) {
                intent.setPackage("com.oppo.market")
            } else if (PackageUtils.isInstalled(
                    context,
                    "com.heytap.market"
                )
            ) {
                intent.setPackage("com.heytap.market")
            }
            // Failures such as no activity handling the URI are caught below and only logged.
            context.startActivity(intent)
        } catch (e: Exception) {
            OppoLog.e("NotificationCommonCardView", "updateApp exception: " + e.message)
        }
    }

    override fun updateData(notificationDetail: NotificationDetail) {
        super.updateData(notificationDetail)
        // Only the width changes to MATCH_PARENT; the other layout fields are written back
        // unchanged.
        val layoutParams = contentBinding.root.layoutParams
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT
        contentBinding.root.layoutParams = layoutParams
        val parent = contentBinding.root.parent
        // Moves the content's parent from start alignment to horizontal centring, but only when
        // that parent is a LinearLayout with RelativeLayout params.
        if (parent is LinearLayout) {
            val tmp = parent.layoutParams
            if (tmp is RelativeLayout.LayoutParams) {
                tmp.removeRule(RelativeLayout.ALIGN_START)
                tmp.addRule(RelativeLayout.CENTER_HORIZONTAL)
                parent.layoutParams = tmp
            }
        }
        binding.tvDetail.setText(
            context.getString(
                R.string.notification_data_share_update_app,
                notificationDetail.userName
            )
        )

        contentBinding.tvContent
            .setText(
                if (needUpdateApp()) R.string.notification_data_share_update_app_go else
                    R.string.notification_data_share_update_done
            )
        // The listener is attached anyway, but a disabled view does not deliver clicks, so
        // updateApp runs only while needUpdateApp is true.
        contentBinding.tvContent.isEnabled = needUpdateApp()
        contentBinding.tvContent.setOnClickListener { updateApp() }

        // INVISIBLE hides the base buttons but keeps their layout space.
        enableButton(View.INVISIBLE)
    }

    override fun autoEnableButton(): Boolean {
        return false
    }
}
