/*
 * A cloud-config interface whose observable emits the current retry rule list.
 */
package com.heytap.okhttp.extension.retry

import com.heytap.nearx.cloudconfig.observable.Observable

interface RetryUpdate {

    fun getUrlOb(): Observable<List<RetryEntity>>
}
