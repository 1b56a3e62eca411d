/*
 * Forwards the data from a successful switch-app-limit call to the presenter's
 * onSwitchAppLimitSuccess, together with the stored context, json and metaData.
 */
package com.coloros.timemanagement.applimit.presenter

import android.content.Context

class SwitchAppLimitSuccessHandler(
    private val presenter: AppLimitPresenter,
    private val context: Context,
    private val json: String,
    private val metaData: String
) : suspend (String?) -> Unit {
    override suspend fun invoke(data: String?) {
        presenter.onSwitchAppLimitSuccess(context, data, json, metaData)
    }

}
