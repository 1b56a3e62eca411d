package com.heytap.familyguard.member.card

import android.content.Intent
import android.view.View
import com.heytap.familyguard.common.log.OppoLog
import com.oplus.cardwidget.domain.pack.BaseDataPack
import t9.a_2
import u9.b_2

/**
 * Packs one member card. When isEmpty is false, familyId, userId and userName must all be
 * non-null, because the click intents dereference them with !!.
 */
internal class MemberCardDataPacker(
    private val cardCode: String,
    private val isEmpty: Boolean,
    private val userId: String? = null,
    private val userName: String? = null,
    private val avatarLocalUrl: String? = null,
    private val familyId: String? = "0",
    val shareScreenClick: Int = 1,
    val videoClick: Int = 1
) : BaseDataPack() {
    /**
     * Always returns true. Only one branch runs, so either the empty layout or the member layout
     * gets its click targets, never both.
     */
    override fun onPack(coder: a_2): Boolean {
        OppoLog.d(TAG, "start packing.")
        if (isEmpty) {
            setCardEmptyStateVisibility(coder)
            setTextAddClickParams(coder, cardCode)
        } else {
            setCardMemberExistVisibility(coder)
            setMemberItemInfo(coder)
            setClickActionParams(coder)
        }
        return true
    }

    /**
     * ly_member_exist and ly_empty are always set opposite to each other. GONE is used rather than
     * INVISIBLE, so the hidden one takes no space.
     */
    private fun setCardEmptyStateVisibility(coder: a_2) {
        showViewVisible(false, coder, "ly_member_exist")
        showViewVisible(true, coder, "ly_empty")
    }

    private fun setCardMemberExistVisibility(coder: a_2) {
        showViewVisible(true, coder, "ly_member_exist")
        showViewVisible(false, coder, "ly_empty")
    }

    // Click intent builder: d = action, e = category, f = package, c = flag, g = extra
    private fun setTextAddClickParams(coder: a_2, cardWidgetCode: String) {
        // Each c call adds a flag. CLEAR_TASK only takes effect together with NEW_TASK, and the
        // pair starts the target in a fresh task from the card.
        val addFromCardIntent = b_2().apply {
            d("com.oplus.familyguard.ADD_MEMBER_FROM_CARD")
            e(Intent.CATEGORY_DEFAULT)
            f("com.heytap.familyguard")
            c(Intent.FLAG_ACTIVITY_NEW_TASK)
            c(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            g("widgetCode", cardWidgetCode)
            g("card_type", "97")
            g("select_member_from_card", "true")
        }
        coder.c("ly_empty", addFromCardIntent)
        OppoLog.i(TAG, "refresh empty card success. cardCode = $cardWidgetCode")
    }

    /**
     * The three intents differ only in the "method" extra (profile, dial, assist) and in the view
     * each is bound to.
     */
    private fun setClickActionParams(coder: a_2) {
        val intent = b_2().apply {
            d("com.heytap.familyguard.MEMBER_CARD_CLICK")
            e(Intent.CATEGORY_DEFAULT)
            f("com.heytap.familyguard")
            c(Intent.FLAG_ACTIVITY_NEW_TASK)
            c(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            g("method", "profile")
            g("familyId", familyId!!)
            g("userId", userId!!)
            g("userName", userName!!)
        }
        coder.c("ly_member", intent)

        val dialIntent = b_2().apply {
            d("com.heytap.familyguard.MEMBER_CARD_CLICK")
            e(Intent.CATEGORY_DEFAULT)
            f("com.heytap.familyguard")
            c(Intent.FLAG_ACTIVITY_NEW_TASK)
            c(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            g("method", "dial")
            g("familyId", familyId!!)
            g("userId", userId!!)
            g("userName", userName!!)
        }
        coder.c("ly_call", dialIntent)

        val callIntent = b_2().apply {
            d("com.heytap.familyguard.MEMBER_CARD_CLICK")
            e(Intent.CATEGORY_DEFAULT)
            f("com.heytap.familyguard")
            c(Intent.FLAG_ACTIVITY_NEW_TASK)
            c(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            g("method", "assist")
            g("familyId", familyId!!)
            g("userId", userId!!)
            g("userName", userName!!)
        }
        coder.c("ly_share_screen", callIntent)
    }

    private fun setMemberItemInfo(coder: a_2) {
        // A null name or avatar is only logged, and that field is left unset.
        userName?.apply {
            coder.d("member_name", this)
        } ?: OppoLog.i(TAG, "userName = null")

        avatarLocalUrl?.apply {
            coder.b("member_head", this)
        } ?: OppoLog.i(TAG, "avatarUrl = null")
    }

    private fun showViewVisible(isOpen: Boolean, coder: a_2, cardId: String) {
        val visible = if (isOpen) View.VISIBLE else View.GONE
        coder.e(cardId, visible)
        OppoLog.d("TAG", "card_id == $cardId open = $isOpen")
    }

    companion object {
        const val TAG = "MemberCardDataPacker"
    }
}
