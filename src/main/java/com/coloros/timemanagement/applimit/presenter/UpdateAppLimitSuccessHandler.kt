/*
 * Forwards successful update-app-limit data to onUpdateAppLimitSuccess. Because metaData is a Ref,
 * its element is read when the handler runs, so it reflects any assignment made after
 * construction.
 */
package com.coloros.timemanagement.applimit.presenter

import android.content.Context
import kotlin.jvm.internal.Ref

class UpdateAppLimitSuccessHandler(
    private val presenter: AppLimitPresenter,
    private val context: Context,
    private val json: String,
    private val metaData: Ref.ObjectRef<String>
) : suspend (String?) -> Unit {
    override suspend fun invoke(data: String?) {
        presenter.onUpdateAppLimitSuccess(context, data, json, metaData.element)
    }

}
