/*
 * An IntentService named DelayDorreTraSettingService; each intent it receives, null included, is
 * accepted and left unhandled.
 */
package com.heytap.familyguard.module.instruction.send

import android.app.IntentService
import android.content.Intent

class DelayDorreTraSettingService : IntentService("DelayDorreTraSettingService") {
    @Suppress("unused")
    private companion object {
        private const val TAG = "DelayDorreTraSettingService"
    }

    override fun onHandleIntent(intent: Intent?) {
    }
}
