/*
 * Opens external content from the home screen: a deep link into an installed app, a quick app
 * link, or an H5 page in WebViewActivity, each only when the current family id is positive. The
 * deep-link and quick-app paths fall back to jumpH5Url with the backup URL and title when the
 * target cannot be opened, or just log when no backup URL is given. Callers passing backupH5Url
 * must also pass backupTitle, since it is read with !!.
 */
package com.heytap.familyguard.home.jump

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.heytap.familyguard.R
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.ApkInfoHelper
import com.heytap.familyguard.home.WebViewActivity

object LinkerJump {
    const val TAG = "LinkerJump"

    fun jumpDeepLink(
        context: Context,
        url: String,
        packageName: String,
        backupH5Url: String? = null,
        backupTitle: String? = null,
        extra: String? = null
    ) {
        // A family id of zero or below launches nothing and only logs.
        if (SingletonRepository.instance.getFamilyId() > 0) {
            // A null result is treated as the package not being installed.
            val appCls = ApkInfoHelper.getApplicationInfo(context, packageName)
            if (appCls != null) {
                val intent = Intent()
                intent.data = Uri.parse(url)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                // setPackage restricts resolution to that app; NEW_TASK lets a non-Activity
                // context start it.
                intent.setPackage(packageName)
                try {
                    context.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    if (backupH5Url != null) {
                        jumpH5Url(context, backupH5Url, backupTitle!!)
                    } else {
                        OppoLog.i(TAG, "jumpDeepLink backupH5Url = null")
                    }
                }
            } else {
                // App not installed: fall back to the H5 page if one is given
                if (backupH5Url != null) {
                    jumpH5Url(context, backupH5Url, backupTitle!!)
                } else {
                    OppoLog.i(TAG, "jumpDeepLink backupH5Url = null")
                }
            }
        } else {
            OppoLog.i(TAG, "familyId is not valid.")
        }
    }

    fun jumpH5Url(context: Context, url: String?, title: String) {
        if (SingletonRepository.instance.getFamilyId() > 0) {
            // When this network check fails, nothing is launched.
            if (context.isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
                if (url != null) {
                    val intent = Intent(context, WebViewActivity::class.java)
                    // The page URL and title travel as the "url" and "title_content" extras.
                    intent.putExtra("url", url)
                    intent.putExtra("title_content", title)
                    context.startActivity(intent)
                } else {
                    OppoLog.i(TAG, "h5Url is null;")
                }
            }
        } else {
            OppoLog.i(TAG, "familyId is not valid.")
        }
    }

    fun jumpQuickApp(
        context: Context, quickAppUrl: String, backupH5Url: String? = null,
        backupTitle: String? = null
    ) {
        if (SingletonRepository.instance.getFamilyId() > 0) {
            try {
                // Implicit intent with no package set, so any handler of the URI may open it; if
                // none exists, the H5 fallback runs.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(quickAppUrl)
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                if (backupH5Url != null) {
                    jumpH5Url(context, backupH5Url, backupTitle!!)
                } else {
                    OppoLog.i(TAG, "backupH5Url = null")
                }
            }
        } else {
            OppoLog.i(TAG, "familyId is not valid.")
        }
    }
}
