/*
 * Turns a click on a member card into the next screen. handle reads the method, familyId, userId,
 * photo and userName extras from the host activity's intent on a background thread, checks them,
 * and dispatches to one click handler on the main thread. Profile, assist and video clicks open
 * MemberDetailActivity, the last two with a nextOp extra. A dial click first fetches the member's
 * basic info and goes straight to the dialer when a phone number comes back. The click handlers
 * close the host activity through finish after starting the next screen.
 */
package com.heytap.familyguard.member.card

import android.app.Activity
import android.content.Intent
import com.heytap.familyguard.common.R
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.DialUtil
import com.heytap.familyguard.common.utils.Utils
import com.heytap.familyguard.common.widget.CancelPrevToast
import com.heytap.familyguard.map.network.MemberOriginInfo
import com.heytap.familyguard.member.MemberDetailActivity
import com.heytap.familyguard.member.bean.MemberBasicInfo
import com.heytap.familyguard.member.repository.MemberDetailRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MemberCardClickHandler(val activity: Activity, val memberRepository: MemberDetailRepository) {
    companion object {
        private const val TAG = "MemberCardClickHandler"
        /**
         * Same value as CardConstants.KEY_METHOD; handle reads the method extra through this copy.
         */
        const val KEY_METHOD = "method"
    }

    /**
     * Sets a fade transition and closes the host activity; the click handlers call it after
     * starting their target screen.
     */
    internal fun finish() {
        activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        activity.finish()
    }

    /**
     * Builds the MemberDetailActivity intent shared by the click handlers, marked as not the
     * user's own entry and not from a notification. NEW_TASK plus CLEAR_TASK clears any task the
     * screen would join, so it opens as that task's root.
     */
    private fun getMemberDetailActivityIntent(familyId: Long, userId: String, photo: String, userName: String): Intent {
        val intent = Intent(activity, MemberDetailActivity::class.java)
        intent.putExtra(CardConstants.KEY_FAMILY_ID, familyId)
        intent.putExtra(CardConstants.KEY_USER_ID, userId)
        intent.putExtra("photo", photo)
        intent.putExtra(CardConstants.KEY_USER_NAME, userName)
        intent.putExtra("isSelf", false)
        intent.putExtra("is_from_notification", false)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        return intent
    }

    /**
     * Reports the assist click once, then opens member details with nextOp set to assist and
     * closes the host.
     */
    internal fun handleClickAssist(familyId: Long, userId: String, photo: String, userName: String) {
        OppoLog.d(TAG, "start handleClickAssist")
        StatUtil.reportCountOnce(BaseApplication.context, "event_click_card_assist")
        val intent = getMemberDetailActivityIntent(familyId, userId, photo, userName)
        intent.putExtra("nextOp", CardConstants.TYPE_ASSIST)
        startActivity(intent)
        finish()
    }

    /**
     * Also the fallback of syncMemberInfo when no number can be fetched, so a dial request still
     * reaches the detail screen with nextOp dial.
     */
    internal fun handleClickCall(familyId: Long, userId: String, photo: String, userName: String) {
        OppoLog.d(TAG, "start MemberDetailActivity")
        val intent = getMemberDetailActivityIntent(familyId, userId, photo, userName)
        intent.putExtra("nextOp", CardConstants.TYPE_DIAL)
        StatUtil.reportCountOnce(BaseApplication.context, "event_click_card_call")
        startActivity(intent)
        finish()
    }

    /**
     * The only handler that adds no nextOp, so the detail screen opens without a follow-up action.
     */
    internal fun handleClickProfile(familyId: Long, userId: String, photo: String, userName: String) {
        OppoLog.d(TAG, "start MemberDetailActivity")
        StatUtil.reportCountOnce(BaseApplication.context, "event_click_card_member")
        startActivity(getMemberDetailActivityIntent(familyId, userId, photo, userName))
        finish()
    }

    internal fun handleClickVideoCall(familyId: Long, userId: String, photo: String, userName: String) {
        OppoLog.d(TAG, "start MemberDetailActivity")
        StatUtil.reportCountOnce(BaseApplication.context, "event_click_card_video")
        val intent = getMemberDetailActivityIntent(familyId, userId, photo, userName)
        intent.putExtra("nextOp", CardConstants.TYPE_VIDEO)
        startActivity(intent)
        finish()
    }

    private fun showNetworkInvalidToast() {
        CancelPrevToast.toast(activity, activity.getString(R.string.common_network_invalid))
        finish()
    }

    /**
     * Resolves a dial click. With no network it falls back to handleClickCall at once. Otherwise
     * it fetches basic info on a background coroutine, then dials the returned phone number
     * directly or falls back to handleClickCall.
     */
    internal fun syncMemberInfo(familyId: Long, userId: String, photo: String, userName: String) {
        if (!Utils.isNetWorkConnected(activity)) {
            OppoLog.w(TAG, "no network")
            handleClickCall(familyId, userId, photo, userName)
            return
        }
        // 远程查询用户信息，如果存在直接调转到拨号界面
        GlobalScope.launch(Dispatchers.Default) {
            memberRepository.getMemberBasicInfo(
                MemberOriginInfo(familyId, userId, photo, userName),
                object : MemberDetailRepository.IMemberBasicInfoResponseCallBack {
                    // Result codes are only logged; the choice between dialing and falling back
                    // depends on onBasicInfoResult alone.
                    override fun onBasicInfoCodeResult(code: Int) {
                        OppoLog.d(TAG, "onBasicInfoCodeResult: $code")
                    }

                    override fun onBasicInfoResult(info: MemberBasicInfo?) {
                        // Hops to Main because goToDial, finish and startActivity all act on the
                        // activity, whatever thread the callback arrives on.
                        GlobalScope.launch(Dispatchers.Main) {
                            // A null info and an info with a null phone both give null here, so
                            // both fall back to the detail screen.
                            val num = info?.phone
                            if (num != null) {
                                OppoLog.d(TAG, "start DialActivity")
                                DialUtil.goToDial(activity, num)
                                finish()
                            } else {
                                OppoLog.d(TAG, "start MemberDetailActivity")
                                handleClickCall(familyId, userId, photo, userName)
                            }
                        }
                    }
                }
            )
        }
    }

    private fun startActivity(intent: Intent) {
        activity.startActivity(intent)
    }

    /**
     * Suspending entry point: extras are read and the member is looked up on Default, then
     * validation and dispatch run on Main. If getMember returns null for userId, it returns
     * without dispatching and without calling finish.
     */
    suspend fun handle() {
        withContext(Dispatchers.Default) {
            val method = activity.intent.getStringExtra(KEY_METHOD)
            // A missing extra becomes an empty string; the value is parsed to Long only later, on
            // Main.
            val familyId = activity.intent.extras?.get(CardConstants.KEY_FAMILY_ID)?.toString() ?: ""
            val userId = activity.intent.extras?.get(CardConstants.KEY_USER_ID)?.toString() ?: ""
            val photo = activity.intent.getStringExtra("photo") ?: ""
            val userName = activity.intent.extras?.get(CardConstants.KEY_USER_NAME)?.toString() ?: ""
            OppoLog.d(TAG, "data: $method, $familyId, $userId, $userName")
            memberRepository.getMember(userId) ?: return@withContext
            withContext(Dispatchers.Main) {
                // A familyId that fails to parse, such as "" or "abc", leaves this at 0 and is
                // rejected below just like a literal 0.
                var familyIdLong: Long = 0
                try {
                    familyIdLong = familyId.toLong()
                } catch (e: NumberFormatException) {
                }
                if (familyIdLong == 0L || userId.isEmpty()) {
                    OppoLog.d(TAG, "familyId is null or userId is empty")
                    finish()
                    return@withContext
                }
                // A missing or unknown method closes the host without opening anything; dial goes
                // through syncMemberInfo rather than straight to the detail screen.
                when (method) {
                    CardConstants.TYPE_ASSIST -> {
                        handleClickAssist(familyIdLong, userId, photo, userName)
                    }
                    CardConstants.TYPE_PROFILE -> {
                        handleClickProfile(familyIdLong, userId, photo, userName)
                    }
                    CardConstants.TYPE_DIAL -> {
                        syncMemberInfo(familyIdLong, userId, photo, userName)
                    }
                    CardConstants.TYPE_VIDEO -> {
                        handleClickVideoCall(familyIdLong, userId, photo, userName)
                    }
                    else -> {
                        finish()
                    }
                }
            }
        }
    }
}
