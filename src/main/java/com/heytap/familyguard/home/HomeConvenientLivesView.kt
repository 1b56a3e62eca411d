/*
 * Binds a convenient-life tile to its data and opens quick-app URLs for tile clicks. The bind
 * extension sets the icon and name from resource ids and forwards each click to the bean's
 * clickEvent lambda. executeJumpQuickApp routes through goFastApp, so nothing opens without a
 * family, and it logs a missing handler instead of propagating it.
 */
package com.heytap.familyguard.home

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.pm.PackageManager
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.widget.TouchScaleListener
import com.heytap.familyguard.databinding.IncludeHomeConvenientLifeBinding

const val QUICK_APP_SOCIAL_SECURITY_PLATFORM: String = "hap://app/org.hap.govaffairs/views/SocialService/SheBaoKa"
const val QUICK_APP_MEDICARE: String = "hap://app/org.hap.govaffairs/views/MedicalInsurance"
const val QUICK_APP_TRAFFIC_VIOLATIONS: String = "hap://app/org.hap.govaffairs/views/TopicService/Travel"
const val QUICK_APP_EXPRESS: String = "hap://app/com.application.kuaidi100/index?channel=20220712_oppo"

fun IncludeHomeConvenientLifeBinding.bind(dataBean: ConvenientLifeDataBean) {
    ivIcon.setImageResource(dataBean.drawableRes)
    tvName.setText(dataBean.nameRes)
    root.setOnTouchListener(TouchScaleListener())
    root.setOnClickListener {
        dataBean.clickEvent()
    }
}

private fun Context.isAvailable(packageName: String): Boolean {
    return try {
        this.packageManager.getApplicationInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

fun executeJumpQuickApp(context: Context, quickUrl: String) {
    try {
        goFastApp(context, quickUrl)
    } catch (e: ActivityNotFoundException) {
        OppoLog.i(TAG, "executeJumpQuickApp ${e.message}")
    }
}
