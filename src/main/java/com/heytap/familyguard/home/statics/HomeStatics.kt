/*
 * Sends home-screen analytics events through StatUtil in two ways. Some are onCommon calls that
 * carry the fixed id "2018201" and a map of string parameters. The others are reportCountOnce
 * calls that carry only an event name. Card-entry and click reports are sent right away. The two
 * expose reports are limited to once per day: on Dispatchers.IO they read a CardExpose row from
 * CardExposeDao, and they save today's day-of-year and send the event only when no row exists or
 * the stored day differs from today.
 */
package com.heytap.familyguard.home.statics

import android.content.Context
import com.heytap.familyguard.common.database.AppDatabase
import com.heytap.familyguard.common.database.dao.CardExposeDao
import com.heytap.familyguard.common.database.entity.CardExpose
import com.heytap.familyguard.common.statistics.StatUtil
import com.heytap.familyguard.common.utils.SellModeUtil
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object HomeStatics {
    const val EVENT_ENTER_CARD = "event_enter_card"
    const val CARD_TYPE_MEMBER = "0"
    private const val CLICK_MEMBER_AVATAR_IN_SELLMODE = "click_member_avatar_in_sellmode"
    const val CARD_TYPE_LIFE = "3"
    /**
     * The value under this key is CARD_TYPE_MEMBER, CARD_TYPE_LIFE or, in sell mode,
     * CLICK_MEMBER_AVATAR_IN_SELLMODE.
     */
    const val KEY_CARD_TYPE = "card_type"
    private const val EVENT_DAILY_EMERGENCY_CLICK = "event_daily_emergency_click"
    private const val EVENT_EPIDEMIC_PREVENTION_CLICK = "event_epidemic_prevention_click"
    private const val EVENT_LIVE_PAYMENT_CLICK = "event_live_payment_click"
    private const val EVENT_LAUNCHER_ICON_CLICK = "event_launcher_icon_click"

    private const val EVENT_CLICK_PRIVACY_UNDO_MENU = "event_click_privacy_undo_menu"
    private const val EVENT_PRIVACY_UNDO_DIALOG_EXPOSE = "event_privacy_undo_dialog_expose"
    private const val EVENT_PRIVACY_UNDO_CLICK_OK = "event_privacy_undo_ok_click"
    private const val EVENT_PRIVACY_UNDO_CLICK_CANCEL = "event_privacy_undo_click_cancel"

    fun reportMemberCard(context: Context) {
        StatUtil.onCommon(context, "2018201", EVENT_ENTER_CARD, mapOf(
            KEY_CARD_TYPE to if (SellModeUtil.isSellMode(context)) {
                CLICK_MEMBER_AVATAR_IN_SELLMODE
            } else {
                CARD_TYPE_MEMBER
            }
        ))
    }

    private const val EVENT_HOME_LIVES_CLICK = "event_home_lives_click"
    private const val EVENT_HOME_LIVES_EXPOSE = "event_home_lives_expose"
    private const val EVENT_CONVENIENT_LIFE_EXPOSE = "event_convenient_life_expose"
    private const val EVENT_TRAFFIC_VIOLATIONS_CLICK = "event_traffic_violations_click"
    private const val KEY_CONTENT_ID = "content_id"
    private const val KEY_POS_ID = "pos_id"
    /**
     * A fixed key used in place of a content id, so the convenient-life expose keeps its per-day
     * record in the same dao table as content exposes.
     */
    private const val CONVENIENT_LIFE_ID = "99999"

    fun reportLifeCard(context: Context) {
        StatUtil.onCommon(context, "2018201", EVENT_ENTER_CARD, mapOf(KEY_CARD_TYPE to CARD_TYPE_LIFE))
    }

    /**
     * pos is sent as its decimal string, so 2 becomes "2".
     */
    fun reportHomeLivesClick(context: Context, contentId: String, pos: Int) {
        StatUtil.onCommon(context, "2018201", EVENT_HOME_LIVES_CLICK, mapOf(
            KEY_CONTENT_ID to contentId,
            KEY_POS_ID to pos.toString()
        ))
    }

    /**
     * The default dao is looked up on the calling thread at each call, and a caller can pass a
     * different CardExposeDao instead.
     */
    fun reportHomeLivesExpose(
        context: Context,
        contentId: String,
        position: Int,
        dao: CardExposeDao = AppDatabase.getInstance(context).cardExposeDao()
    ) {
        // The day is read before the coroutine starts, so it reflects when the call was made, not
        // when the IO work runs.
        val dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        // Reported at most once per day for each content id
        GlobalScope.launch(Dispatchers.IO) {
            val expose = dao.queryExposeDateById(contentId)
            // Both branches below share this lambda, which saves today's day before sending the
            // event.
            val block = {
                dao.saveExpose(CardExpose(contentId, dayOfYear))
                StatUtil.onCommon(context, "2018201", EVENT_HOME_LIVES_EXPOSE, mapOf(
                    KEY_CONTENT_ID to contentId,
                    KEY_POS_ID to position.toString()
                ))
            }

            // Example: if the stored date is 45 and today is 45, nothing happens. If today is 46,
            // the row is overwritten with 46 and the event is sent. If there is no row, one is
            // created and the event is sent.
            if (expose != null) {
                if (expose.date != dayOfYear) {
                    block()
                }
            } else {
                block()
            }
        }
    }

    /**
     * reportCountOnce gets only the event name and no parameter map, unlike the onCommon calls
     * above.
     */
    fun reportTrafficViolationsClick(context: Context) {
        StatUtil.reportCountOnce(context, EVENT_TRAFFIC_VIOLATIONS_CLICK)
    }

    fun reportLivePaymentClick(context: Context) {
        StatUtil.reportCountOnce(context, EVENT_LIVE_PAYMENT_CLICK)
    }

    fun reportConvenientLifeExpose(
        context: Context,
        dao: CardExposeDao = AppDatabase.getInstance(context).cardExposeDao()
    ) {
        val dayOfYear = Calendar.getInstance().get(Calendar.DAY_OF_YEAR)
        // Reported at most once per day
        GlobalScope.launch(Dispatchers.IO) {
            // The same daily check as reportHomeLivesExpose, for the single fixed key, with the
            // save-and-report steps written out in each branch.
            val expose = dao.queryExposeDateById(CONVENIENT_LIFE_ID)
            if (expose != null) {
                if (expose.date != dayOfYear) {
                    dao.saveExpose(CardExpose(CONVENIENT_LIFE_ID, dayOfYear))
                    StatUtil.reportCountOnce(context, EVENT_CONVENIENT_LIFE_EXPOSE)
                }
            } else {
                dao.saveExpose(CardExpose(CONVENIENT_LIFE_ID, dayOfYear))
                StatUtil.reportCountOnce(context, EVENT_CONVENIENT_LIFE_EXPOSE)
            }
        }
    }

    /**
     * Each of the remaining reports passes one private event name to reportCountOnce, with no
     * throttling or database access.
     */
    fun reportDailyEmergencyClick(context: Context) {
        StatUtil.reportCountOnce(context, EVENT_DAILY_EMERGENCY_CLICK)
    }

    fun reportEpidemicPreventionClick(context: Context) {
        StatUtil.reportCountOnce(context, EVENT_EPIDEMIC_PREVENTION_CLICK)
    }

    fun reportLauncherIconClick(context: Context) {
        StatUtil.reportCountOnce(context, EVENT_LAUNCHER_ICON_CLICK)
    }

    /**
     * The four privacy-undo reports cover the menu click, the dialog being shown, OK and cancel.
     */
    fun reportPrivacyUndoMenuClick(context: Context) {
        StatUtil.reportCountOnce(context, EVENT_CLICK_PRIVACY_UNDO_MENU)
    }

    fun reportPrivacyUndoDialogExpose(context: Context) {
        StatUtil.reportCountOnce(context, EVENT_PRIVACY_UNDO_DIALOG_EXPOSE)
    }

    fun reportPrivacyUndoOkClick(context: Context) {
        StatUtil.reportCountOnce(context, EVENT_PRIVACY_UNDO_CLICK_OK)
    }

    fun reportPrivacyUndoCancelClick(context: Context) {
        StatUtil.reportCountOnce(context, EVENT_PRIVACY_UNDO_CLICK_CANCEL)
    }
}
