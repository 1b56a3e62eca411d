package com.coloros.timemanagement.phonelimit.core.client

import android.content.Context

import com.heytap.familyguard.common.log.OppoLog

class ClientApplyDorreTraPresenter {

    class DeleteDorreTraResultHandler(
        private val presenter: ClientApplyDorreTraPresenter,
        private val context: Context,
        private val json: String,
        private val metaData: String
    ) : (Int, String?) -> Unit {
        override fun invoke(responseCode: Int, data: String?) {
            OppoLog.d("ClientApplyDorreTraPresenter", "deleteDorreTraSetting failure responseCode $responseCode $data")
            presenter.handleDelayDorreTraSetting(context, json, metaData, 25)
        }
    }

    /**
     * This is the exception path of the same delete. It ends in the identical
     * handleDelayDorreTraSetting call, so both failure kinds take one route.
     */
    class DeleteDorreTraErrorHandler(
        private val presenter: ClientApplyDorreTraPresenter,
        private val context: Context,
        private val json: String,
        private val metaData: String
    ) : (Exception) -> Unit {
        override fun invoke(exception: Exception) {
            OppoLog.d("ClientApplyDorreTraPresenter", "deleteDorreTraSetting: ${exception.message}")
            presenter.handleDelayDorreTraSetting(context, json, metaData, 25)
        }
    }

}
