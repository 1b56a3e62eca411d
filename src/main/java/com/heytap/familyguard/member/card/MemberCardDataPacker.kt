/*
 * Fills a card widget's layout through a CardCoder, choosing one of two states from isEmpty when
 * onPack runs. In the empty state it shows ly_empty and makes tapping it send an add-member intent
 * that carries cardCode as widgetCode. In the member state it shows ly_member_exist, writes the
 * member's name and avatar, and binds three tap areas to one MEMBER_CARD_CLICK action that differs
 * only in its "method" extra. The constructor values are the only input, and onPack always reports
 * success.
 */
package com.heytap.familyguard.member.card

import android.content.Intent
import android.view.View
import com.heytap.familyguard.common.log.OppoLog
import com.oplus.cardwidget.domain.pack.BaseDataPack
import com.oplus.cardwidget.domain.pack.CardCoder
import com.oplus.cardwidget.domain.pack.IntentBuilder

/**
 * When isEmpty is false, userId, userName and familyId must be non-null, because
 * setClickActionParams reads them with !! and a null throws NullPointerException; familyId
 * defaults to "0", the others to null.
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
     * Each branch sets the visibility of both layouts, so the layout for the other state is always
     * GONE whatever the card showed before.
     */
    override fun onPack(coder: CardCoder): Boolean {
        OppoLog.d(TAG, "start packing.")
        if (isEmpty) {
            setCardEmptyStateVisibility(coder)
            setTextAddClickParams(coder, cardCode)
        } else {
            setCardMemberExistVisibility(coder)
            // A null name or avatar only skips that view here, but the click setup after it still
            // requires userName to be non-null.
            setMemberItemInfo(coder)
            setClickActionParams(coder)
        }
        return true
    }

    private fun setCardEmptyStateVisibility(coder: CardCoder) {
        showViewVisible(false, coder, "ly_member_exist")
        showViewVisible(true, coder, "ly_empty")
    }

    private fun setCardMemberExistVisibility(coder: CardCoder) {
        showViewVisible(true, coder, "ly_member_exist")
        showViewVisible(false, coder, "ly_empty")
    }

    private fun setTextAddClickParams(coder: CardCoder, cardWidgetCode: String) {
        // Each addFlags call adds a flag. CLEAR_TASK only takes effect together with NEW_TASK, and
        // the pair starts the target in a fresh task from the card.
        val addFromCardIntent = IntentBuilder().apply {
            setAction("com.oplus.familyguard.ADD_MEMBER_FROM_CARD")
            addCategory(Intent.CATEGORY_DEFAULT)
            setPackage("com.heytap.familyguard")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("widgetCode", cardWidgetCode)
            putExtra("card_type", 97)
            putExtra("select_member_from_card", true)
        }
        coder.setOnClickIntent("ly_empty", addFromCardIntent)
        OppoLog.i(TAG, "refresh empty card success. cardCode = $cardWidgetCode")
    }

    /**
     * All three intents share the action, category, package and flags, and pass the same familyId,
     * userId and userName; only "method" and the bound view change: ly_member sends "profile",
     * ly_call sends "dial", and ly_share_screen sends "assist".
     */
    private fun setClickActionParams(coder: CardCoder) {
        val intent = IntentBuilder().apply {
            setAction("com.heytap.familyguard.MEMBER_CARD_CLICK")
            addCategory(Intent.CATEGORY_DEFAULT)
            setPackage("com.heytap.familyguard")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("method", "profile")
            putExtra("familyId", familyId!!)
            putExtra("userId", userId!!)
            putExtra("userName", userName!!)
        }
        coder.setOnClickIntent("ly_member", intent)

        val dialIntent = IntentBuilder().apply {
            setAction("com.heytap.familyguard.MEMBER_CARD_CLICK")
            addCategory(Intent.CATEGORY_DEFAULT)
            setPackage("com.heytap.familyguard")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("method", "dial")
            putExtra("familyId", familyId!!)
            putExtra("userId", userId!!)
            putExtra("userName", userName!!)
        }
        coder.setOnClickIntent("ly_call", dialIntent)

        val callIntent = IntentBuilder().apply {
            setAction("com.heytap.familyguard.MEMBER_CARD_CLICK")
            addCategory(Intent.CATEGORY_DEFAULT)
            setPackage("com.heytap.familyguard")
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            putExtra("method", "assist")
            putExtra("familyId", familyId!!)
            putExtra("userId", userId!!)
            putExtra("userName", userName!!)
        }
        coder.setOnClickIntent("ly_share_screen", callIntent)
    }

    private fun setMemberItemInfo(coder: CardCoder) {
        // apply returns its non-null receiver, so the ?: log runs only when userName itself is
        // null, and in that case no text is set.
        userName?.apply {
            coder.setText("member_name", this)
        } ?: OppoLog.i(TAG, "userName = null")

        // Same pattern as the name: with a null avatarLocalUrl only the log runs and member_head
        // gets no image.
        avatarLocalUrl?.apply {
            coder.setImage("member_head", this)
        } ?: OppoLog.i(TAG, "avatarUrl = null")
    }

    /**
     * False maps to GONE rather than INVISIBLE, so the hidden layout takes up no space on the
     * card.
     */
    private fun showViewVisible(isOpen: Boolean, coder: CardCoder, cardId: String) {
        val visible = if (isOpen) View.VISIBLE else View.GONE
        coder.setVisibility(cardId, visible)
        OppoLog.d("TAG", "card_id == $cardId open = $isOpen")
    }

    companion object {
        const val TAG = "MemberCardDataPacker"
    }
}
