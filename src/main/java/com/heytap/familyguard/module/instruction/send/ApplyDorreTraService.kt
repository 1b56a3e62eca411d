/*
 * Handles queued requests in the background on an IntentService worker thread, which checks region
 * and privacy consent and then hands each request to a `ClientApplyDorreTraPresenter` picked by
 * the `request_scene` extra.
 */
package com.heytap.familyguard.module.instruction.send

import android.app.IntentService
import android.content.Intent
import com.coloros.timemanagement.dorretra.core.client.ClientApplyDorreTraPresenter
import com.heytap.familyguard.common.base.BaseApplication
import com.heytap.familyguard.common.log.OppoLog
import com.heytap.familyguard.common.member.AbnormalSceneManager
import com.heytap.familyguard.common.utils.IntentUtils
import com.heytap.familyguard.util.GuardUtil
import retrofitapi.ServiceFactory

class ApplyDorreTraService : IntentService("DorreTraSettingService") {

    /**
     * Built lazily on first access, so the policy API is only created once a request actually
     * passes the region check.
     */
    val presenter: ClientApplyDorreTraPresenter by lazy {
        ClientApplyDorreTraPresenter(ServiceFactory.getPolicyApi())
    }

    companion object {
        private const val TAG = "DorreTraSettingService"
    }

    override fun onHandleIntent(intent: Intent?) {
        // Outside the China region the intent is dropped with only a warning, and the presenter is
        // never created.
        if (!GuardUtil.isChinaRegion(this)) {
            OppoLog.w(TAG, "it is not in china")
            return
        }

        try {
            intent?.let {
                val version = IntentUtils.getIntExtra(intent, "version", 0)
                val requestData = IntentUtils.getStringExtra(intent, "request_data")
                val metaData = IntentUtils.getStringExtra(intent, "request_meta_data")
                // A missing `request_scene` defaults to 0, which matches no branch below and so
                // does nothing.
                val type = it.getIntExtra("request_scene", 0)

                OppoLog.d(TAG, "onHandleIntent: appSettingData is $requestData version is $version")
                OppoLog.d(TAG, "onHandleIntent: metaData is $metaData type is $type")

                // Without privacy consent, failure code 2004002 goes back with the original
                // request and meta data, and no setting is touched.
                if (!AbnormalSceneManager.checkPrivacyPolicy()) {
                    presenter.sendFailureStatus(BaseApplication.context, 2004002, requestData, metaData, type)
                    return
                }
                // Only scenes 1, 2, 3 and 5 act; scene 4 and any other value are ignored.
                when (type) {
                    1 -> presenter.handleAddDorreTraSetting(this, version, requestData, metaData)
                    2 -> presenter.handleUpdateDorreTraSetting(this, requestData, metaData)
                    3 -> presenter.handleDeleteDorreTraSetting(this, requestData, metaData)
                    5 -> presenter.handleSyncDorreTraSetting(this, requestData, metaData)
                    else -> {}
                }
            }
        } catch (throwable: Throwable) {
            // Every throwable is caught and only its message is logged, so a failing request never
            // crashes the service.
            OppoLog.e(TAG, throwable.message)
        }
    }
}
