/*
 * Connects the card-widget service lifecycle to MemberCardManager. Each callback logs its
 * widgetCode. Subscription, unsubscription and resume events are passed on so the manager adds,
 * deletes or refreshes the member card for that code. Every card gets the same layout file.
 */
package com.heytap.familyguard.card

import android.content.Context

import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.member.card.MemberCardManager
import com.oplus.cardwidget.serviceLayer.AppCardWidgetProvider

class MemberCardProvider : AppCardWidgetProvider() {

    companion object {
        const val TAG = "MemberCardProvider"
    }


    override fun onCardCreate(context: Context, widgetCode: String) {
        super.onCardCreate(context, widgetCode)

        OppoLog.i(TAG, "onCardCreate widgetCode = ${widgetCode}")
    }

    /**
     * Reading MemberCardManager.INSTANCE forces the singleton to be set up when the provider is
     * created, before any card callback needs it.
     */
    override fun onCreate(): Boolean {
        OppoLog.i(TAG, "onCreate start")

        // 这里是卡片初始化的时候需要做的事

        MemberCardManager.INSTANCE

        OppoLog.i(TAG, "onCreate end")
        return super.onCreate()
    }


    override fun onDestroy(context: Context, widgetCode: String) {
        super.onDestroy(context, widgetCode)

        OppoLog.i(TAG, "onDestroy widgetCode = ${widgetCode}")
    }

    /**
     * 卡片主界面不可见时回调。
     */
    override fun onPause(context: Context, widgetCode: String) {
        super.onPause(context, widgetCode)


        OppoLog.i(TAG, "onPause widgetCode = ${widgetCode}")
    }


    /**
     * 卡片主界面可见时回调。
     */
    override fun onResume(context: Context, widgetCode: String) {


        OppoLog.i(TAG, "onResume widgetCode = ${widgetCode}")
        MemberCardManager.INSTANCE.onResumeRefreshMemberCardInfo(widgetCode)
    }


    /**
     * A new subscription is the point where the manager starts tracking a card for this
     * widgetCode, and unSubscribed is its counterpart.
     */
    override fun subscribed(context: Context, widgetCode: String) {
        super.subscribed(context, widgetCode)

        OppoLog.i(TAG, "subscribed widgetCode = ${widgetCode}")
        MemberCardManager.INSTANCE.addMemberCardWhenSub(widgetCode)
    }

    override fun unSubscribed(context: Context, widgetCode: String) {
        super.unSubscribed(context, widgetCode)

        OppoLog.i(TAG, "unSubscribed widgetCode = ${widgetCode}")
        MemberCardManager.INSTANCE.deleteMemberCard(widgetCode)
    }

    override fun getCardLayoutName(widgetCode: String): String {

        OppoLog.i(TAG, "getCardLayoutName widgetCode = ${widgetCode}")
        // The widgetCode is only logged, so every card instance is rendered from this one layout.
        return "card_member.json"
    }
}
