/*
 * Top-level navigation helpers for the home screen. Each function first checks that the shared
 * repository reports a family id above zero and otherwise does nothing. When that check passes, it
 * builds an explicit or view Intent and starts it from the given context. goFastApp is the only
 * one that lets a launch failure escape to its caller. addMember adds a sell-mode guard and an
 * asynchronous invite-count check before it opens the invite dialog.
 */
package com.heytap.familyguard.home

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.heytap.familyguard.R
import com.heytap.familyguard.account.data.SingletonRepository
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.extension.isNetWorkConnected
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.FlexibleUtils
import com.heytap.familyguard.common.utils.SellModeUtil
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.groupmanager.MemberManagerActivity
import com.heytap.familyguard.invite.InviteManager
import com.heytap.familyguard.invite.ui.IHomeInviteSupport
import com.heytap.familyguard.member.MemberDetailActivity
import com.heytap.familyguard.notification.ui.NotificationActivity
import com.heytap.familyguard.settings.SettingsActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.HashMap

/**
 * Public log tag in this package, so HomeConvenientLivesView logs under the same tag.
 */
const val TAG = "goMemberInfo"

fun goHomeLifeDetail(context: Context, contentUrl: String) {
    // Opens nothing unless a family exists and the network check, given the no-network message
    // resource, passes.
    if (SingletonRepository.getInstance().getFamilyId() > 0L && context.isNetWorkConnected(R.string.main_toast_refresh_no_network)) {
        Intent(context, WebViewActivity::class.java).apply {
            putExtra("url", contentUrl)
            // The title extra is an Int string-resource id, not text, so the receiving activity
            // must resolve it.
            putExtra("title", R.string.home_lives)
            context.startActivity(this)
        }
    }
}

suspend fun goMemberInfo(context: Context, info: MemberInfo) {
    // Logs the family check on the calling thread; the decisive check below reads the id again on
    // the IO dispatcher.
    OppoLog.i(TAG, "SingletonRepository.instance.getFamilyId() > 0==" + (SingletonRepository.getInstance().getFamilyId() > 0L))
    // Suspends while the repository is read on Dispatchers.IO, so callers must be in a coroutine;
    // the Intent is then started back on the caller's dispatcher.
    if (withContext(Dispatchers.IO) {
            SingletonRepository.getInstance().getFamilyId()
        } > 0L) {
        Intent(context, MemberDetailActivity::class.java).let {
            it.putExtra("familyId", info.familyId?.toLong())
            it.putExtra("userId", info.memberId)
            it.putExtra("photo", info.thumbUrl)
            it.putExtra("userName", info.name)
            it.putExtra("isSelf", info.isSelf)
            // Marks the detail screen as opened from the home screen rather than from a
            // notification.
            it.putExtra("is_from_notification", false)
            context.startActivity(it)
        }
    }
}

fun goMemberManage(context: Context) {
    if (SingletonRepository.getInstance().getFamilyId() > 0L) {
        // The statistics event is reported only when the screen is actually opened.
        StatUtil.reportCountOnce(BaseApplication.context, "event_manage_member")
        context.startActivity(Intent(context, MemberManagerActivity::class.java))
    }
}

/**
 * Callers must catch this: if no app handles the URL's scheme, startActivity fails and a new
 * ActivityNotFoundException is thrown in its place.
 */
@Throws(ActivityNotFoundException::class)
fun goFastApp(context: Context, url: String) {
    if (SingletonRepository.getInstance().getFamilyId() > 0L) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW).apply {
                data = Uri.parse(url)
            })
        } catch (e: ActivityNotFoundException) {
            throw ActivityNotFoundException()
        }
    }
}

fun goNotices(context: Context, unreadNotification: Int) {
    if (SingletonRepository.getInstance().getFamilyId() > 0L) {
        val intent = Intent(context, NotificationActivity::class.java)
        intent.putExtra("KEY_UNREAD_NOTIFICATION_FLAG", unreadNotification)
        // Where flexible mode is supported, the activity starts with the options bundle from
        // FlexibleUtils; otherwise it starts with default options.
        if (FlexibleUtils.supportFlexible()) {
            context.startActivity(intent, FlexibleUtils.generateFlexibleOptions())
        } else {
            context.startActivity(intent)
        }
    }
}

fun addMember(activity: FragmentActivity?, getInviteCount: suspend () -> Int) {
    // Sell mode blocks inviting entirely: it shows a tip toast on the main thread and returns
    // before the family check or statistics.
    if (SellModeUtil.isSellMode(BaseApplication.context)) {
        CoroutineScope(Dispatchers.Main).launch { CancelPrevToast.toast(BaseApplication.context, R.string.sell_mode_tip) }
        return
    }

    if (SingletonRepository.getInstance().getFamilyId() > 0L) {
        val map = HashMap<String, String>()
        map["invite_path"] = "0"
        // The invite event is recorded before the count check, so it is counted even when the
        // limit stops the invite.
        StatUtil.onCommon(activity, "2018201", "event_invite_member", map)
        activity?.apply {
            // The count lambda runs on IO inside the activity's lifecycleScope, so it ends with
            // the activity; a null activity skips all of this.
            lifecycleScope.launch(Dispatchers.IO) {
                val count = getInviteCount()
                // With 20 or more invites only the limit toast shows; with 19 the invite-way
                // dialog opens.
                if (count >= 20) {
                    launch(Dispatchers.Main) {
                        CancelPrevToast.toast(activity, R.string.tip_invite_limit, 0)
                    }
                } else {
                    launch(Dispatchers.Main) {
                        // The callback casts the activity to IHomeInviteSupport, so the activity
                        // passed in must implement it or the cast throws.
                        InviteManager.showInviteWayDialog(activity) {
                            (activity as IHomeInviteSupport).showInputInviteDialog()
                        }
                        GuideManager.instance.onShowInvite()
                    }
                }
            }
        }
    }
}

fun goSettings(context: Context) {
    if (SingletonRepository.getInstance().getFamilyId() > 0L) {
        val intent = Intent(context, SettingsActivity::class.java)
        // Same flexible-versus-default launch choice as goNotices.
        if (FlexibleUtils.supportFlexible()) {
            context.startActivity(intent, FlexibleUtils.generateFlexibleOptions())
        } else {
            context.startActivity(intent)
        }
    }
}
