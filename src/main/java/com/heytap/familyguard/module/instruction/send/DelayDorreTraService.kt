/*
 * Receives delay requests as intents and hands them to a lazily built presenter. onHandleIntent
 * drops intents outside the China region, then, for request_scene 4 with non-empty request_data,
 * passes that data and request_meta_data on; other scenes are ignored.
 */
package com.heytap.familyguard.module.instruction.send

import android.content.Intent
import android.text.TextUtils
import com.coloros.timemanagement.dorretra.core.client.ClientApplyDorreTraPresenter
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.utils.IntentUtils
import com.heytap.familyguard.util.GuardUtil
import dagger.hilt.android.AndroidEntryPoint
import retrofitapi.ServiceFactory

@AndroidEntryPoint
class DelayDorreTraService : Hilt_DelayDorreTraService("DelayDorreTraService") {
    companion object {
        private const val TAG = "DelayDorreTraService"
    }

    /**
     * Built on first use, so the policy API client is created only once a scene 4 request with
     * data arrives.
     */
    val presenter: ClientApplyDorreTraPresenter by lazy {
        ClientApplyDorreTraPresenter(ServiceFactory.getPolicyApi())
    }

    override fun onHandleIntent(intent: Intent?) {
        if (!GuardUtil.isChinaRegion(this)) {
            OppoLog.w(TAG, "it is not in china")
            return
        }

        // Exceptions from reading extras or from the presenter are swallowed here.
        kotlin.runCatching {
            if (intent == null) {
                return
            }
            val scene = intent.getIntExtra("request_scene", 0)
            // A missing scene extra defaults to 0, so such intents are ignored.
            if (scene == 4) {
                val delayData = IntentUtils.getStringExtra(intent, "request_data")
                val metaData = IntentUtils.getStringExtra(intent, "request_meta_data")
                OppoLog.d(TAG, "onHandleIntent: delayData is $delayData")
                if (!TextUtils.isEmpty(delayData)) {
                    presenter.handleDelayPhoneDorreTraSetting(this, delayData, metaData)
                }
            }
        }
    }
}
