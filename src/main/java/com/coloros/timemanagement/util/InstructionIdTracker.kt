/*
 * Keeps a persisted, insertion-ordered set of instruction ids in the data store, trimmed to the
 * ten newest before each change. Each id is toggled through the set, so the action runs on an id's
 * first arrival and the id is forgotten on its second.
 */
package com.coloros.timemanagement.util

import com.heytap.familyguard.common.constant.PreferenceKeys
import com.heytap.familyguard.common.extension.dataStore
import com.heytap.familyguard.common.extension.readStringSetSync
import com.heytap.familyguard.common.extension.saveData
import com.heytap.familyguard.common.log.OppoLog

object InstructionIdTracker {
    /**
     * Runs [action] and stores the id when it is not yet tracked;
     * an id that is already tracked is removed instead.
     */
    suspend fun handleInstructionId(instructionId: String, action: () -> Unit) {
        var set = dataStore.readStringSetSync(PreferenceKeys.APP_LIMIT_DELAY_KEY)
        OppoLog.d("InstructionIdTracker", "set: $set")
        // The set is copied into a LinkedHashSet so it can be edited and keeps insertion order,
        // which trimToLimit relies on to tell the oldest ids from the newest.
        set = LinkedHashSet(set)
        val oldId = set.find { it == instructionId }
        trimToLimit(set)
        if (oldId == null) {
            // If the action throws, the id is not saved.
            action.invoke()
            OppoLog.d("InstructionIdTracker", "add: $instructionId")
            set = set + instructionId
            dataStore.saveData(PreferenceKeys.APP_LIMIT_DELAY_KEY, set)
        } else {
            OppoLog.d("InstructionIdTracker", "remove: $instructionId")
            set = set - oldId
            dataStore.saveData(PreferenceKeys.APP_LIMIT_DELAY_KEY, set)
        }
    }

    // Drops the oldest entries so that at most 10 remain.
    fun trimToLimit(set: LinkedHashSet<String>) {
        if (set.size > 10) {
            // With 12 ids, l counts down 11, 10, 9, so the first two ids are removed and the loop
            // stops with 10 left.
            var l = set.size
            val iterator = set.iterator()
            while (iterator.hasNext()) {
                iterator.next()
                l--
                if (l >= 10) {
                    iterator.remove()
                } else {
                    break
                }
            }
        }
    }
}
