/*
 * Forwards the data from a successful delete-app-limit call to the presenter's
 * onDeleteAppLimitSuccess, together with the stored context, json and metaData.
 */
package com.coloros.timemanagement.applimit.presenter

import android.content.Context

class DeleteAppLimitSuccessHandler(
    private val presenter: AppLimitPresenter,
    private val context: Context,
    private val json: String,
    private val metaData: String
) : suspend (String?) -> Unit {
    override suspend fun invoke(data: String?) {
        presenter.onDeleteAppLimitSuccess(context, data, json, metaData)
    }

}
