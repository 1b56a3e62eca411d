/*
 * Holds a process-wide record of which tip cards have been shown, keyed by user id, then tips
 * type, then card id. shouldShowTips returns true unless writeAlreadyShow marked that exact
 * triple. Clearing one user or everything makes those cards show again.
 */
package com.heytap.familyguard.member

object ErrorTipsCardManager {

    var alreadyShowCard: MutableMap<String, MutableMap<Int, MutableMap<Int, Boolean>>> =
        mutableMapOf()

    /**
     * 清空缓存
     */

    @JvmStatic
    @Synchronized
    fun clearAll() {
        alreadyShowCard.clear()
    }

    /**
     * 校验是否已经显示过
     */
    @JvmStatic
    @Synchronized
    fun shouldShowTips(userId: String, tipsType: Int, cardId: Int): Boolean {
        return if (alreadyShowCard[userId] == null) {
            true
        } else if (alreadyShowCard[userId]!![tipsType] == null) {
            true
        } else !(alreadyShowCard[userId]!![tipsType]!![cardId] ?: false)
    }

    /**
     * 记录卡片已显示
     */
    @JvmStatic
    @Synchronized
    fun writeAlreadyShow(userId: String, tipsType: Int, cardId: Int) {
        // Missing inner maps are created and then written back, so new levels are stored;
        // writeAlreadyShow("u", 1, 7) on empty state gives {u={1={7=true}}}.
        val tipsCard = if (alreadyShowCard[userId] == null) mutableMapOf() else alreadyShowCard[userId]!!
        val tipsCardDate = if (tipsCard[tipsType] == null) mutableMapOf() else tipsCard[tipsType]!!
        tipsCardDate[cardId] = true
        tipsCard[tipsType] = tipsCardDate
        alreadyShowCard[userId] = tipsCard
    }

    /**
     * 清空缓存
     */

    @JvmStatic
    @Synchronized
    fun clearAllByUserId(userId : String){
        // The user's entry is set to an empty map rather than removed; shouldShowTips then finds
        // no tips type and returns true.
        alreadyShowCard[userId] = mutableMapOf()
    }
}
